package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.feeds.biz.FeedsMissionTipsConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

class MissionCallback implements IRemoteBaseListener {
    final /* synthetic */ FeedsVM this$0;

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        onError(i, mtopResponse, o);
    }

    MissionCallback(FeedsVM feedsVM) {
        this.this$0 = feedsVM;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        JSONObject dataJsonObject;
        // Any missing, failed or empty response, or a closed tips config, leaves the current tips
        // untouched.
        if (mtopResponse == null || !mtopResponse.isApiSuccess() || FeedsMissionTipsConfig.MissionTipsHelper.wasMarkedToday() || (dataJsonObject = mtopResponse.getDataJsonObject()) == null) {
            return;
        }
        // Clear the tips already shown before adding the ones from this response.
        this.this$0.removeMissionTips();
        this.this$0.showMissionTips(dataJsonObject);
    }

    /**
     * Failures are ignored on purpose, so existing tips stay as they were.
     */
    @Override
	public void onError(int i, MtopResponse mtopResponse, Object o) {
	}
}

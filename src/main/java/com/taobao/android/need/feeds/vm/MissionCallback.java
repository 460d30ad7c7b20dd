/*
 * Handles the reply to a mission request. On a successful API response with a data object, it
 * replaces FeedsVM's mission tips with ones built from that data, unless the tips were already
 * marked today. System errors are sent to an empty onError, so failures leave the current tips as
 * they are.
 */
package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.feeds.biz.FeedsMissionTipsConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

class MissionCallback implements IRemoteBaseListener {
    final FeedsVM feedsVM;

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
        onError(requestType, mtopResponse, requestContext);
    }

    MissionCallback(FeedsVM feedsVM) {
        this.feedsVM = feedsVM;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
        JSONObject dataJsonObject;
        // The checks run left to right, so the data object is fetched only once the response
        // exists, succeeded and was not marked today; it is assigned inside the condition.
        if (mtopResponse == null || !mtopResponse.isApiSuccess() || FeedsMissionTipsConfig.MissionTipsHelper.wasMarkedToday() || (dataJsonObject = mtopResponse.getDataJsonObject()) == null) {
            return;
        }
        this.feedsVM.removeMissionTips();
        this.feedsVM.showMissionTips(dataJsonObject);
    }

    @Override
	public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
	}
}

/*
 * Hands one RPC's outcome to a NeedTimelineBiz. A success result goes through handleResponse to
 * biz.onResponse, and an ACDSError goes to biz.handleError. The callback holds no state besides
 * the biz reference.
 */
package com.taobao.android.need.homepage.timeline;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;

/**
 * Passes RPC results back to the owning NeedTimelineBiz.
 */
class NeedTimelineCallback extends ACDSRPCBizCallback<NeedTimeLineRenderResponse> {

    final NeedTimelineBiz biz;

    NeedTimelineCallback(NeedTimelineBiz biz) {
        this.biz = biz;
    }

    @Override
    public void onSuccess(NeedTimeLineRenderResponse result) {
        handleResponse(result);
    }

    /**
     * Public, so a response can be passed in directly as well as through onSuccess.
     */
    public void handleResponse(NeedTimeLineRenderResponse response) {
        biz.onResponse(response);
    }

    @Override
    public void onError(ACDSError error) {
        biz.handleError(error);
    }
}

/*
 * Forwards timeline RPC results to the owning FeedsListBiz: a success response goes to its
 * onResponse and an ACDS error to its handleError, with no handling of its own.
 */
package com.taobao.android.need.feeds.biz;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;

class RenderCallback extends ACDSRPCBizCallback<NeedTimeLineRenderResponse> {
    final FeedsListBiz owner;

    RenderCallback(FeedsListBiz owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NeedTimeLineRenderResponse response) {
        handleResponse(response);
    }

    public void handleResponse(NeedTimeLineRenderResponse response) {
        owner.onResponse(response);
    }

    @Override
    public void onError(ACDSError e) {
        owner.handleError(e);
    }
}

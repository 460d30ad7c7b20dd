/*
 * Routes the need detail render RPC result to the activity. A successful response is bound into
 * the screen. A response that reports failure and a transport error both take the same
 * missing-detail path.
 */
package com.taobao.android.need.detail.need;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedDetailRenderResponse;

class DetailRenderCallback extends ACDSRPCBizCallback<NeedDetailRenderResponse> {

    final NeedDetailActivity activity;

    DetailRenderCallback(NeedDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(final NeedDetailRenderResponse response) {
        handleResponse(response);
    }

    /**
     * onSuccess delegates here. The response must be non-null, because isSuccess is read without a
     * check.
     */
    public void handleResponse(NeedDetailRenderResponse response) {

        if (response.isSuccess()) {
            activity.bindDetail(response);
        } else {
            activity.onDetailMissing();
        }
    }

    @Override
    public void onError(ACDSError acdsError) {
        activity.onDetailMissing();
    }
}

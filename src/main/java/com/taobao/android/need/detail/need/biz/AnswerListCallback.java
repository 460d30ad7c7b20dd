/*
 * Holds one AnswerListBiz, and AnswerListBiz.createCallback returns a new instance of this class
 * on each call.
 */
package com.taobao.android.need.detail.need.biz;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.response.AnswerCardListResponse;

/**
 * Passes answer page results and errors straight to the owning AnswerListBiz.
 */
class AnswerListCallback extends ACDSRPCBizCallback<AnswerCardListResponse> {
    final AnswerListBiz biz;

    AnswerListCallback(AnswerListBiz biz) {
        this.biz = biz;
    }

    @Override
    public void onSuccess(final AnswerCardListResponse response) {
        handleResponse(response);
    }

    /**
     * onSuccess delegates here, so both routes end in biz.onResponse.
     */
    public void handleResponse(AnswerCardListResponse response) {
        biz.onResponse(response);
    }


    @Override
    public void onError(ACDSError acdsError) {
        // The ACDS error object reaches the biz unchanged.
        biz.handleError(acdsError);
    }
}

/*
 * Adapts the ACDS RPC callback to a FromHistoryBiz: a success, whose response may be null, goes
 * through handleResponse to biz.handleSuccess, and an error goes to biz.deliverError.
 */
package com.taobao.android.need.answer.delegate.steplist.fromhistory

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.AnswerPicListResponse

class FromHistoryCallback internal constructor(private val biz: FromHistoryBiz) : ACDSRPCBizCallback<AnswerPicListResponse>() {
    override fun onSuccess(response: AnswerPicListResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: AnswerPicListResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }
}

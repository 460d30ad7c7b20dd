/*
 * Routes the service's asynchronous result back into the owning BpuAnswerBiz. A success response,
 * possibly null, goes to handleSuccess and an error goes to deliverError, so the biz decides what
 * happens next.
 */
package com.taobao.android.need.bpu.answerlist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.BpuAnswerListResponse

class BpuAnswerCallback internal constructor(private val biz: BpuAnswerBiz):
    ACDSRPCBizCallback<BpuAnswerListResponse>() {
    override fun onSuccess(result: BpuAnswerListResponse?) {
        handleResponse(result)
    }

    fun handleResponse(response: BpuAnswerListResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }
}

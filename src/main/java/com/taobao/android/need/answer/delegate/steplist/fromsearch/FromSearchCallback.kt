/*
 * Adapts the ACDS RPC callback to a FromSearchBiz: a success, whose response may be null, goes
 * through handleResponse to biz.handleSuccess, and an error goes to biz.deliverError.
 */
package com.taobao.android.need.answer.delegate.steplist.fromsearch

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedSearchResponse

class FromSearchCallback internal constructor(private val biz: FromSearchBiz) : ACDSRPCBizCallback<NeedSearchResponse>() {
    override fun onSuccess(response: NeedSearchResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: NeedSearchResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }
}

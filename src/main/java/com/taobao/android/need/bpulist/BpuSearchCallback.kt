/*
 * Forwards ACDS results to the owning BpuSearchBiz: successes, including a null response, go to
 * handleSuccess, and errors go to deliverError.
 */
package com.taobao.android.need.bpulist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedSearchResponse

class BpuSearchCallback(private val biz: BpuSearchBiz) : ACDSRPCBizCallback<NeedSearchResponse>() {
    override fun onSuccess(data: NeedSearchResponse?) {
        handleResponse(data)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }

    fun handleResponse(result: NeedSearchResponse?) {
        biz.handleSuccess(result)
    }
}

/*
 * Relays the outcome of an item-list RPC back to the VendorRequest that created it. Successful
 * responses, possibly null, go to handleSuccess, and errors go to deliverError.
 */
package com.taobao.android.need.bpu.vendorlist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.AnswerItemListResponse

class VendorListCallback(private val biz : VendorRequest) :
        ACDSRPCBizCallback<AnswerItemListResponse>() {

    override fun onSuccess(data: AnswerItemListResponse?) {
        dispatchResponse(data)
    }

    fun dispatchResponse(response: AnswerItemListResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }
}

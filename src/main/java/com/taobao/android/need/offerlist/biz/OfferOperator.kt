/*
 * Sends one-off trade operations on an offer through IBuyOperateService: cancelling it, or
 * reporting it as unable. Both public methods call operate and differ only in the type constant
 * and the subtype. Cancelling always sends subtype 0, while a report passes the caller's type as
 * the subtype.
 */
package com.taobao.android.need.offerlist.biz

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.TradeRelateRequest
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.IBuyOperateService

class OfferOperator {
    companion object {
        const val CANCEL_OFFER = 1
        const val UNABLE_OFFER = 2
    }

    fun cancelOffer(bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?, callback: ACDSRPCBizCallback<OperateResponse>) {
        operate(CANCEL_OFFER, 0, bpuId, picId, answerId, userId, callback)
    }

    fun reportUnableOffer(type: Int, bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?, callback: ACDSRPCBizCallback<OperateResponse>) {
        operate(UNABLE_OFFER, type, bpuId, picId, answerId, userId, callback)
    }

    private fun operate(type: Int, subType: Int, bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?, callback: ACDSRPCBizCallback<OperateResponse>) {
        val request = TradeRelateRequest()
        request.type = type
        request.subType = subType
        request.bpuId = bpuId
        request.picId = picId
        request.answerId = answerId
        // Only userId gets a default, with null becoming 0; the other ids are sent as given, null
        // included.
        request.userId = userId ?: 0L
        NeedUtils.buildService(IBuyOperateService::class.java).operateAcds(request, NeedUtils.wrap(callback))
    }
}

/*
 * Builds a BpuRequest from the caller's ids and hands it to a remote service obtained from
 * NeedUtils.buildService, with the callback passed through NeedUtils.wrap, so results arrive only
 * through that callback. fetchBonusDetail goes to the render service and publishVoucher to the
 * activity service.
 */
package com.taobao.android.need.bonus

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.request.BpuRequest
import com.taobao.need.acds.answer.response.ActivityResponse
import com.taobao.need.acds.answer.response.BpuDetailResponse
import com.taobao.need.acds.service.IActivityService
import com.taobao.need.acds.service.IBpuRenderService

class BonusBiz {

    /**
     * 拉取红包详情信息
     */
    fun fetchBonusDetail(userId: Long, answerId: Long, picId: Long, type: Int,
                         callback: ACDSRPCBizCallback<BpuDetailResponse>) {
        val request = BpuRequest()
        request.setUserId(userId)
        request.setAnswerId(answerId)
        request.setPicId(picId)
        request.setType(type)

        NeedUtils.buildService(IBpuRenderService::class.java).renderSamplePicDetailAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * 打开红包，publishVoucher
     */
    fun publishVoucher(callback: ACDSRPCBizCallback<ActivityResponse>, userId: Long, answerId: Long, picId: Long) {
        // Unlike fetchBonusDetail, no type is set on this request, and the callback comes first in
        // the parameter list.
        val request = BpuRequest()
        request.setUserId(userId)
        request.setAnswerId(answerId)
        request.setPicId(picId)
        NeedUtils.buildService(IActivityService::class.java).publishVoucherAcds(request, NeedUtils.wrap(callback))
    }

}

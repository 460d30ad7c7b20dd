/*
 * Each method builds a NeedUserRequest and sends it to one of three INeedUserService checks,
 * wrapping the callback with NeedUtils.wrap first. Only the answer check fills in ids; the share
 * and post checks send the request with no fields set here.
 */
package com.taobao.android.need.checkstation

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedUserService

class NeedUserBiz {
    fun requestShareCheck(callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val request = NeedUserRequest()
        NeedUtils.buildService(INeedUserService::class.java).checkShareItemPublishAcds(request, NeedUtils.wrap(callback))
    }

    fun requestAnswerCheck(needId: Long?, userId: Long?, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val request = NeedUserRequest()
        request.needId = needId
        // A null userId is sent as 0, while needId is passed through as given.
        request.userId = userId ?: 0L
        NeedUtils.buildService(INeedUserService::class.java).checkAnswerPublishAcds(request, NeedUtils.wrap(callback))
    }

    fun requestNeedCheck(callback: ACDSRPCBizCallback<NeedUserResponse>) {
        NeedUtils.buildService(INeedUserService::class.java).checkNeedPublishV2Acds(NeedUserRequest(), NeedUtils.wrap(callback))
    }
}

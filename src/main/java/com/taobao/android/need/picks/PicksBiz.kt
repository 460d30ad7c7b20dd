/*
 * Issues the two remote calls of the picks screen through a service built by NeedUtils, wrapping
 * the caller's callback before each send.
 */
package com.taobao.android.need.picks

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedUserService

class PicksBiz {

    fun updateInterests(userId: Long, interest: String?, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val service: INeedUserService = NeedUtils.buildService(INeedUserService::class.java)

        val request: NeedUserRequest = NeedUserRequest()
        request.userId = userId
        request.loginUserId = userId
        // interest is the comma-joined tag id string built by UploadClickListener, passed through
        // as is.
        request.interests = interest
        service.updateInterestsAcds(request, NeedUtils.wrap(callback))
    }

    fun initInterests(callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val service: INeedUserService = NeedUtils.buildService(INeedUserService::class.java)

        val request: NeedUserRequest = NeedUserRequest()
        // isNew is the only field set here; no user id goes on this request.
        request.isNew = true
        service.initInterests4NewUserAcds(request, NeedUtils.wrap(callback))
    }

}

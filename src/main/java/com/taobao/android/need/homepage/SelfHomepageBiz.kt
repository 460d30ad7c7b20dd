/*
 * Builds the two homepage requests and sends them through services created by
 * NeedUtils.buildService, passing in each caller's callback wrapped by NeedUtils.wrap. Neither
 * method returns a value; results arrive only through the callbacks.
 */
package com.taobao.android.need.homepage

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.MemberCenterRequest
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedMemberCenterResponse
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedMemberCenterService
import com.taobao.need.acds.service.INeedUserService

class SelfHomepageBiz {

    fun queryUser(userId: Long, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val request = NeedUserRequest()
        request.userId = userId
        // 编辑 edit 有值，代表是自己
        request.isEdit = true

        // Every user query sets the edit flag, which the comment above says marks the viewer as
        // the profile owner.
        NeedUtils.buildService(INeedUserService::class.java).queryUserV2Acds(request, NeedUtils.wrap(callback))
    }

    fun markUpgradeAnimShown(callback: ACDSRPCBizCallback<NeedMemberCenterResponse>) {
        val request = MemberCenterRequest()
        NeedUtils.buildService(INeedMemberCenterService::class.java)
            .markShowAnimationAcds(request, NeedUtils.wrap(callback))
    }
}

/*
 * Builds the member center request and sends it through the ACDS service that
 * NeedUtils.buildService creates. The response goes to the given callback after NeedUtils.wrap.
 */
package com.taobao.android.need.member.memberspecialty

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.MemberCenterRequest
import com.taobao.need.acds.response.NeedMemberCenterResponse
import com.taobao.need.acds.service.INeedMemberCenterService

class MemberCenterBiz {

    fun requestMemberCenter(userId: Long?, callback: ACDSRPCBizCallback<NeedMemberCenterResponse>) {
        val req = MemberCenterRequest().also {
            // A null or 0 userId leaves the request's user id unset instead of sending 0.
            if (userId != null && userId != 0L) {
                it.setUserId(userId)
            }
        }
        NeedUtils.buildService(INeedMemberCenterService::class.java)
                .queryMemberSpecialityInfoAcds(req, NeedUtils.wrap(callback))
    }

}

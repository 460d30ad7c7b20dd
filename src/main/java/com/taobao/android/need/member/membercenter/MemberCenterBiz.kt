/*
 * Sends the member center query. It builds an INeedMemberCenterService proxy through NeedUtils,
 * passes an empty MemberCenterRequest and hands over the caller's callback wrapped by NeedUtils,
 * so the caller gets results only through that callback.
 */
package com.taobao.android.need.member.membercenter

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.MemberCenterRequest
import com.taobao.need.acds.response.NeedMemberCenterResponse
import com.taobao.need.acds.service.INeedMemberCenterService

class MemberCenterBiz {
    fun queryMemberCenter(callback: ACDSRPCBizCallback<NeedMemberCenterResponse>) {
        NeedUtils.buildService(INeedMemberCenterService::class.java).queryMemberCenterInfoAcds(
            MemberCenterRequest(),
            NeedUtils.wrap(callback)
        )
    }
}

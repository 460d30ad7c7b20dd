/*
 * Builds MemberCenterRequest objects and sends them through the member center service. One call
 * queries benefits and one claims a coupon. Each passes its callback through NeedUtils.wrap.
 */
package com.taobao.android.need.member.memberright

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.MemberCenterRequest
import com.taobao.need.acds.response.NeedMemberCenterResponse
import com.taobao.need.acds.service.INeedMemberCenterService

class MemberRightBiz {

  fun queryMemberRights(callback: ACDSRPCBizCallback<NeedMemberCenterResponse>) {
    val request = MemberCenterRequest()
    NeedUtils.buildService(INeedMemberCenterService::class.java).queryMemberRightsInfoAcds(request, NeedUtils.wrap(callback))
  }

  fun applyCoupon(sellerId: Long?, couponId: String?, callback: ACDSRPCBizCallback<NeedMemberCenterResponse>) {
    // A null seller id is sent as 0 and a null coupon id as an empty string.
    val request = MemberCenterRequest().apply {
      this.sellerId = sellerId ?: 0L
      this.couponId = couponId ?: ""
    }
    NeedUtils.buildService(INeedMemberCenterService::class.java).applyCouponAcds(request, NeedUtils.wrap(callback))
  }

}

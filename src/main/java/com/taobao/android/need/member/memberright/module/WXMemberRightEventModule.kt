/*
 * Lets a Weex page hosted by MemberRightActivity ask that activity's presenter to show a coupon
 * dialog, using a seller id and coupon id read from the call's argument map.
 */
package com.taobao.android.need.member.memberright.module

import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.member.memberright.MemberRightActivity
import com.taobao.weex.bridge.WXHashMap
import com.taobao.weex.common.WXModule
import com.taobao.weex.common.WXModuleAnno

class WXMemberRightEventModule: WXModule() {

    @WXModuleAnno
    fun applyCoupon(data: WXHashMap<Any, Any>?){
        // Calls from any other host context do nothing, which also keeps the cast below from
        // failing.
        if (mWXSDKInstance.getContext() is MemberRightActivity) {
            // A null map or a missing key gives an empty string; values are then cast to String,
            // so a non-string value throws.
            val sellerId = data?.get(KEY_SELLER_ID) ?: ""
            val couponId = data?.get(KEY_COUPON_ID) ?: ""
            val presenter = (mWXSDKInstance.getContext() as MemberRightActivity).getPresenter()
            presenter.showCouponDialog(ParseUtils.parseLong(sellerId as String), couponId as String)
        }
    }

    companion object {
        /**
         * The key names can be read from anywhere but reassigned only inside this companion.
         */
        var KEY_MODULE = "coupon"
            get() = field
            private set
        var KEY_SELLER_ID = "sellerId"
            get() = field
            private set
        
        var KEY_COUPON_ID = "couponId"
            get() = field
            private set
    }

}

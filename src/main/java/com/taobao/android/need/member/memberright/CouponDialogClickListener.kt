/*
 * Handles the confirm button of the coupon dialog. It holds the seller and coupon ids given when
 * the dialog was opened, and on click asks the presenter to claim that coupon.
 */
package com.taobao.android.need.member.memberright

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

class CouponDialogClickListener(private val activity: MemberRightActivity,
                                private val sellerId: Long?,
                                private val couponId: String?
) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
  override fun onClick() {
    activity.requirePresenter().uploadCouponReceived(sellerId, couponId)
  }
}

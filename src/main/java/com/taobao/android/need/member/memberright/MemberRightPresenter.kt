/*
 * Connects the view to MemberRightBiz. Every load or claim first shows the progress dialog and
 * then hands a new callback to biz. The callback later updates the view and hides the dialog.
 */
package com.taobao.android.need.member.memberright

class MemberRightPresenter(private val biz: MemberRightBiz,
                           var view: MemberRightContract.View) : MemberRightContract.Presenter {

  init {
    // Registers itself with the view here, so constructing the presenter is enough to wire it in.
    view.setPresenter(this)
  }

  override fun start() {
    loadMemberRightData()
  }

  override fun loadMemberRightData() {
    view.showProgressDlg(true)
    biz.queryMemberRights(MemberRightLoadCallback(this))
  }

  override fun uploadCouponReceived(sellerId:Long?,couponId:String?) {
    view.showProgressDlg(true)
    biz.applyCoupon(sellerId, couponId, CouponReceivedCallback(this))
  }

  override fun showCouponDialog(sellerId: Long?, couponId: String?) {
    view.showCouponDialog(sellerId,couponId)
  }

}

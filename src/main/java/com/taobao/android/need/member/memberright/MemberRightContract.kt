/*
 * Declares the two sides of the member benefits screen. The View shows data, dialogs and errors,
 * and the Presenter loads data and claims coupons. Each side holds the other, and the view gets
 * its presenter through setPresenter.
 */
package com.taobao.android.need.member.memberright

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.member.memberright.vm.MemberRightData

interface MemberRightContract {

  interface View : BaseView<Presenter> {

    fun showMemberRightData(data: MemberRightData)

    fun showCouponReceivedSuccess()

    /**
     * Opens the confirm dialog whose positive button leads to Presenter.uploadCouponReceived with
     * the same ids.
     */
    fun showCouponDialog(sellerId: Long?, couponId: String?)

    fun showProgressDlg(isShow: Boolean)

    fun showErrorView(isVisible: Boolean)
  }

  interface Presenter : BasePresenter {

    fun loadMemberRightData()

    fun uploadCouponReceived(sellerId: Long?, couponId: String?)

    fun showCouponDialog(sellerId: Long?, couponId: String?)
  }
}

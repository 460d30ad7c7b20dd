/*
 * Handles the reply to a coupon claim request. On a successful response it tells the view to lower
 * the shown coupon count. On success and on error alike, it closes the progress dialog that
 * uploadCouponReceived opened.
 */
package com.taobao.android.need.member.memberright

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedMemberCenterResponse

class CouponReceivedCallback(private val presenter: MemberRightPresenter) : ACDSRPCBizCallback<NeedMemberCenterResponse>() {

  override fun onSuccess(result: NeedMemberCenterResponse) {
    if (result.isSuccess()) {
      presenter.view.showCouponReceivedSuccess()
    }
    // The server message is toasted whether the claim succeeded or failed. A null message shows no
    // toast.
    result.getMsg()?.let {
      NeedUtils.toast(it)
    }
    presenter.view.showProgressDlg(false)
  }

  override fun onError(error: ACDSError) {
    NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
    presenter.view.showProgressDlg(false)
  }
}

/*
 * Handles the reply to the benefits query. Data is shown only for a successful response.
 */
package com.taobao.android.need.member.memberright

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.member.memberright.vm.MemberRightData
import com.taobao.need.acds.response.NeedMemberCenterResponse

class MemberRightLoadCallback(private val presenter: MemberRightPresenter) : ACDSRPCBizCallback<NeedMemberCenterResponse>()  {

  override fun onSuccess(result: NeedMemberCenterResponse) {
    if (result.isSuccess()) {
      presenter.view.showMemberRightData(MemberRightData.fromResponse(result))
    }
    // The error view follows the result, so a successful reload also hides an error view left from
    // an earlier failure. A network error always shows it, and the progress dialog is closed on
    // every path.
    presenter.view.showErrorView(!result.isSuccess())
    presenter.view.showProgressDlg(false)
  }

  override fun onError(error: ACDSError) {
    presenter.view.showErrorView(true)
    presenter.view.showProgressDlg(false)
  }
}

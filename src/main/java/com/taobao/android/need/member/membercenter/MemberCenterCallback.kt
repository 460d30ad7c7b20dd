/*
 * Receives the member center response for a MemberCenterPresenter and drives its view. A
 * successful result is turned into MemberCenterData and shown, while a failed result or an RPC
 * error shows the error view; every path hides the progress dialog.
 */
package com.taobao.android.need.member.membercenter

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.member.membercenter.vm.MemberCenterData
import com.taobao.need.acds.response.NeedMemberCenterResponse

class MemberCenterCallback(private val presenter: MemberCenterPresenter) : ACDSRPCBizCallback<NeedMemberCenterResponse>() {
    override fun onSuccess(result: NeedMemberCenterResponse) {
        showResult(result = result)
    }

    private fun showResult(result: NeedMemberCenterResponse) {
        if (result.isSuccess) {
            presenter.view.showMemberCenterData(data = MemberCenterData.fromResponse(result))
        }
        // Error view visibility is the inverse of the success flag, so an error view left over
        // from an earlier failure is hidden again once a retry succeeds.
        presenter.view.showErrorView(isVisible = result.isSuccess.not())
        presenter.view.showProgressDlg(isShow = false)
    }

    override fun onError(error: ACDSError) {
        NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
        presenter.view.showErrorView(true)
        presenter.view.showProgressDlg(false)
    }

}

/*
 * Handles the member center response for MemberSpecialtyPresenter and drives its view. On success
 * it toggles the error view and may show data. On error it toasts and shows the error view. Both
 * paths close the progress dialog last.
 */
package com.taobao.android.need.member.memberspecialty

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.member.memberspecialty.vm.MemberSpecialtyData
import com.taobao.need.acds.response.NeedMemberCenterResponse

class MemberCenterCallback(
        private val presenter: MemberSpecialtyPresenter
) : ACDSRPCBizCallback<NeedMemberCenterResponse>() {

    override fun onSuccess(result: NeedMemberCenterResponse) {
        // A response with isSuccess false shows the error view here, the same as a transport
        // error, but without the toast.
        presenter.view.showErrorView(!result.isSuccess)
        if (result.isSuccess) {
            // 展示会员权益界面数据
            presenter.view.showMemberSpecialtyData(MemberSpecialtyData.fromResponse(result, presenter.userId))
        }
        // 关闭等待框
        presenter.view.showProgressDlg(false)
    }

    override fun onError(error: ACDSError) {
        // A toast is shown only on this path, not when the response reports a failure.
        NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
        // 展示错误页面
        presenter.view.showErrorView(true)
        // 关闭等待框
        presenter.view.showProgressDlg(false)
    }
}

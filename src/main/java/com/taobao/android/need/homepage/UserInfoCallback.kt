/*
 * Completes a user info load started by SelfHomepagePresenter. On success it updates UserSession
 * with the returned user, builds SelfHomepageData and shows it. Both outcomes hide the refresh
 * indicator, and a failure also toasts a network error.
 */
package com.taobao.android.need.homepage

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.homepage.vm.SelfHomepageData
import com.taobao.need.acds.response.NeedUserResponse

class UserInfoCallback(private val presenter: SelfHomepagePresenter)
    : ACDSRPCBizCallback<NeedUserResponse>() {

    override fun onSuccess(result: NeedUserResponse) {
        handleUserInfo(result)
    }

    fun handleUserInfo(result: NeedUserResponse) {
        // The session is updated before the view renders, so anything read from UserSession during
        // showUserInfo already matches the new data.
        UserSession.updateUser(result.baseUserDTO)
        val data = SelfHomepageData.fromResponse(result)
        presenter.mView.showUserInfo(data)
        presenter.mView.showRefreshLayoutByFlag(false)
    }

    override fun onError(error: ACDSError) {
        presenter.mView.showRefreshLayoutByFlag(false)
        NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
    }
}

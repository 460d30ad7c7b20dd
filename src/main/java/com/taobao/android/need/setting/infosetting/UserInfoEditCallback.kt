/*
 * Receives the result of one profile edit, keeping that upload's raw arguments, where null means
 * unchanged, and the request code naming the edited field. On success it updates the presenter's
 * cache, refreshes that field on the view and broadcasts the edit; on failure it shows the error
 * or server message as a toast.
 */
package com.taobao.android.need.setting.infosetting

import android.text.TextUtils
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedUserResponse

/**
 * 上传用户信息后的结果回调类.
 */
class UserInfoEditCallback(private val presenter: InfoSettingPresenter, private val userIcon: String?,
                           private val userNick: String?, private val userDesc: String?,
                           private val userAddress: String?, private val requestType: Int) : ACDSRPCBizCallback<NeedUserResponse>() {

    override fun onSuccess(response: NeedUserResponse) {
        handleResponse(response)
    }

    override fun onError(error: ACDSError?) {
        // A null error or an empty message falls back to the generic unknown-error text.
        if (null == error || TextUtils.isEmpty(error.errorMsg)) {
            displayNetError()
        } else {
            NeedUtils.toast(error.errorMsg)
        }
    }

    /**
     * 呈现未知错误.
     */
    private fun displayNetError() {
        NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
    }

    /**
     * 处理用户编辑的结果.
     */
    private fun handleResponse(response: NeedUserResponse) {
        if (response.isSuccess) {
            //更新本地缓存.
            val userAvatar = userIcon ?: presenter.userIcon
            val nickname = userNick ?: presenter.userNick
            val desc = userDesc ?: presenter.userSignature
            val address = userAddress ?: presenter.userAddress
            presenter.cacheUserInfo(userAvatar, nickname, desc, address)

            //更新界面View展示效果.
            if (requestType == InfoSettingActivity.getAvatarRequestCode()) {//刷新用户头像.
                presenter.view.showPhotoForAvatar(userIcon!!)
            } else if (requestType == InfoSettingActivity.getSignatureRequestCode()) {//刷新用户签名.
                presenter.view.showSignature(userDesc!!)
            } else if (requestType == InfoSettingActivity.getAddressRequestCode()) {//刷新用户位置信息.
                presenter.view.showLocation(userAddress!!)
            } else if (requestType == InfoSettingActivity.getNicknameRequestCode()) {//刷新用户昵称.
                presenter.view.showNickname(userNick!!)
            }

            //发送消息，成功编辑个人信息.
            presenter.view.showActionEditBroadcast()
        } else {
            NeedUtils.toast(response.resultMessage)
        }
    }
}

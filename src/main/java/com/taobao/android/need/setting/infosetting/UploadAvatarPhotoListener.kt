/*
 * Reacts to the avatar file upload. On finish it stores urlLocation in the presenter's userIcon
 * and resubmits all four stored profile fields under the avatar request code. On error it has the
 * view show the failure, while start and progress only defer to the base class.
 */
package com.taobao.android.need.setting.infosetting

import mtopsdk.mtop.upload.DefaultFileUploadListener

internal class UploadAvatarPhotoListener(val presenter: InfoSettingPresenter) : DefaultFileUploadListener() {
    override fun onStart() {
        super.onStart()
        // 开始上传
    }

    override fun onProgress(percent: Int) {
        super.onProgress(percent)
        // 上传中
    }

    override fun onFinish(result: mtopsdk.mtop.upload.domain.UploadFileInfo?, urlLocation: String) {
        super.onFinish(result, urlLocation)
        // 上传完成
        presenter.userIcon = urlLocation
        presenter.uploadUserInfo(presenter.userIcon, presenter.userNick,
                presenter.userSignature,
                presenter.userAddress,
                InfoSettingActivity.getAvatarRequestCode())
    }

    override fun onError(errType: String?, errCode: String, errMsg: String) {
        super.onError(errType, errCode, errMsg)
        // 上传失败
        presenter.view.showAvatarUploadFailed()
    }
}

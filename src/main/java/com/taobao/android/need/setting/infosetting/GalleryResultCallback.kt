/*
 * Receives the picker's result and hands the first chosen photo to the presenter for avatar
 * upload; a failure is shown as a toast carrying the library's message.
 */
package com.taobao.android.need.setting.infosetting

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 图片选择结果的回调.
 */
class GalleryResultCallback(private val presenter: InfoSettingPresenter) : GalleryFinal.OnHanlderResultCallback {
    /**
     * 图片选择成功的回调.
     */
    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        // A null or empty list does nothing; when several photos arrive, only the first is
        // uploaded.
        if (resultList != null && !resultList.isEmpty()) {
            presenter.uploadAvatarPhoto(resultList[0])
        }
    }

    override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
        NeedUtils.toast(errorMsg)
    }
}

package com.taobao.android.need.setting.infosetting

import android.view.View

/**
 * Shows the camera-or-gallery choice dialog through the presenter when its view is clicked.
 */
internal class PhotoDialogClickListener (private val activity: InfoSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.showPhotoDialog(activity)
    }
}

package com.taobao.android.need.setting.infosetting

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * On confirming the located city, uploads only the address; the presenter fills the other fields
 * from its cache, and the address code makes the callback refresh the location.
 */
internal class UploadConfirmListener(private val activity: InfoSettingActivity, private val address: String?) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        val type: Int = InfoSettingActivity.getAddressRequestCode()
        activity.presenter.uploadUserInfo(null, null, null, address, type)
    }
}

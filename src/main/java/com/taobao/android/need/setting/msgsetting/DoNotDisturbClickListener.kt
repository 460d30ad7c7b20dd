/*
 * Toggles the do-not-disturb flag on the bound model and mirrors the new value into the presenter,
 * leaving the push switch unchanged.
 */
package com.taobao.android.need.setting.msgsetting

import android.view.View

internal class DoNotDisturbClickListener(internal val activity: MsgSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val msgModel = activity.mBinding.msgSetting
        val isOpen = msgModel.isDoNotDisturbOpen
        isOpen.set(!isOpen.get())
        // 修改数据但还没有上传
        activity.mPresenter.setSwitch(
            null, isOpen.get()
        )
    }
}

/*
 * Toggles the push flag on the bound model and passes the new value to the presenter, leaving
 * do-not-disturb unchanged; sending waits until the screen is left.
 */
package com.taobao.android.need.setting.msgsetting

import android.view.View

internal class PushSwitchClickListener(internal val activity: MsgSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val msgModel = activity.mBinding.msgSetting
        val isOpen = msgModel.isMsgPushOpen
        isOpen.set(!isOpen.get())
        // 修改数据但还没有上传
        activity.mPresenter.setSwitch(
            isOpen.get(),
            null
        )
    }
}

/*
 * Opens the time picker for the start of the do-not-disturb period, passing startType.
 */
package com.taobao.android.need.setting.msgsetting

import android.view.View

internal class StartTimeClickListener(internal val activity: MsgSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.mPresenter.showDoNotDisturbTimeDialog(activity, MsgSettingActivity.startType)
    }
}

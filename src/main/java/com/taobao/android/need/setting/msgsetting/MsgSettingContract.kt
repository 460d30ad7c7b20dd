/*
 * Defines both sides of the message settings screen: the view only displays values, while the
 * presenter loads, edits and uploads them.
 */
package com.taobao.android.need.setting.msgsetting

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData

interface MsgSettingContract {
    interface View : BaseView<Presenter> {
        fun showMsgSettingInfo(data: MsgSettingData)

        fun showStartTime(startTime: String)

        fun showEndTime(endTime: String)

        fun showSwitchPushClickable(isClickable: Boolean)
    }

    interface Presenter : BasePresenter {
        fun loadMsgSettingInfo()

        fun uploadMsgSettingInfo()

        fun showDoNotDisturbTimeDialog(activity: MsgSettingActivity, type: Int)

        /**
         * A null argument leaves that switch's value unchanged, so one call can update a single
         * switch.
         */
        fun setSwitch(
            isPushAllowed: Boolean?,
            isNotDisturbOpen: Boolean?
        )
    }
}

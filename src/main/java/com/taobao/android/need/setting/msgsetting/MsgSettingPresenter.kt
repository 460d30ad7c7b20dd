/*
 * Keeps the working copy of the message settings and moves it between the screen and the server.
 * start queries the stored setting, and the query callback copies it in through
 * applyUserPushSetting and marks it loaded. Clicks on the switches and time pickers then change
 * these fields, and uploadMsgSettingInfo sends all of them when the screen is left. Times are held
 * as hour and minute in local time.
 */
package com.taobao.android.need.setting.msgsetting

import android.app.TimePickerDialog
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData
import com.taobao.need.acds.dto.UserPushSettingDTO
import java.util.Calendar
import java.util.GregorianCalendar

class MsgSettingPresenter(
    private val biz: MsgSettingBiz,
    internal var view: MsgSettingContract.View
) : MsgSettingContract.Presenter {
    /**
     * Both switches start off and the quiet period defaults to 23:00 until 08:00; these values
     * hold until the stored ones arrive.
     */
    private var allowPush: Boolean = false
    private var openNotDisturb: Boolean = false
    internal var startMinute: Long = 0
    internal var endMinute: Long = 0
    internal var startHour: Long = 23
    internal var endHour: Long = 8
    /**
     * Set once the stored settings have loaded; until then the fields above are only defaults.
     */
    private var loaded = false

    init {
        // Registering with the view here is what gives the activity its mPresenter.
        view.setPresenter(this)
    }

    override fun start() {
        loadMsgSettingInfo()
        // Shows default data at once; the query callback replaces it with stored or default data
        // when it completes.
        view.showMsgSettingInfo(MsgSettingData.createDefault())
    }

    override fun loadMsgSettingInfo() {
        biz.queryUserPushSetting(MsgSettingQueryCallback(this))
    }

    override fun uploadMsgSettingInfo() {
        // Defaults sent before a load would overwrite the stored settings, so nothing is sent.
        if (!loaded) {
            return
        }
        val callback = MsgSettingUpdateCallback(this)
        // Each time is placed on a calendar and converted, and then its hour and minute are read
        // back for the request.
        val start = GregorianCalendar.getInstance()
        NeedUtils.convert2ChineseStandardTime(start, startHour.toInt(), startMinute.toInt())

        val end = GregorianCalendar.getInstance()
        NeedUtils.convert2ChineseStandardTime(end, endHour.toInt(), endMinute.toInt())
        biz.updateNotDisturbSetting(
            allowPush, openNotDisturb, start.get(Calendar.HOUR_OF_DAY).toLong(),
            start.get(Calendar.MINUTE).toLong(),
            end[Calendar.HOUR_OF_DAY].toLong(),
            end[Calendar.MINUTE].toLong(),
            callback
        )
    }

    override fun showDoNotDisturbTimeDialog(activity: MsgSettingActivity, type: Int) {
        val setting = MsgSettingTimeListener(this, type)
        val hour: Int
        // An unknown type opens the picker at 00:00; with the defaults, startType opens it at
        // 23:00 and endType at 08:00.
        hour = when (type) {
            MsgSettingActivity.startType -> startHour.toInt()
            MsgSettingActivity.endType -> endHour.toInt()
            else -> 0
        }
        val minute = when (type) {
            MsgSettingActivity.startType -> startMinute.toInt()
            MsgSettingActivity.endType -> endMinute.toInt()
            else -> 0
        }
        // The last argument selects the 24-hour picker, matching hours 0 to 23.
        val timeDialog = TimePickerDialog(activity, setting, hour, minute, true)
        timeDialog.show()
    }

    fun applyUserPushSetting(dto: UserPushSettingDTO?) {
        // A null DTO turns both switches off. The times are kept in local time, as the screen
        // shows them; uploadMsgSettingInfo turns them back into China time.
        setSwitch(
            dto?.allowPush ?: false,
            dto?.openNotDisturb ?: false
        )
        val local = MsgSettingData.fromUserPushSetting(dto)
        setTimeRange(
            local.startHour, local.startMinute,
            local.endHour, local.endMinute
        )
        loaded = true
    }

    override fun setSwitch(isPushAllowed: Boolean?, isNotDisturbOpen: Boolean?) {
        if (isPushAllowed != null) {
            allowPush = isPushAllowed
        }
        if (isNotDisturbOpen != null) {
            openNotDisturb = isNotDisturbOpen
        }
    }

    /**
     * Each null argument keeps the current value.
     */
    fun setTimeRange(startHour: Long?, startMinute: Long?, endHour: Long?, endMinute: Long?) {
        if (startHour != null) {
            this.startHour = startHour
        }
        if (startMinute != null) {
            this.startMinute = startMinute
        }
        if (endHour != null) {
            this.endHour = endHour
        }
        if (endMinute != null) {
            this.endMinute = endMinute
        }
    }
}

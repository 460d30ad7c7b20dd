/*
 * Handles a time picked in a TimePickerDialog. Depending on timeType, it replaces either the start
 * or the end of the presenter's time range and keeps the other end as it was. It then shows the
 * picked time on the view as HH:mm.
 */
package com.taobao.android.need.setting.msgsetting

import android.app.TimePickerDialog
import android.widget.TimePicker

internal class MsgSettingTimeListener
/**
 * 时间选择 监听
 *
 * @param presenter
 * @param timeType
 */
internal constructor(private val presenter: MsgSettingPresenter, private val timeType: Int) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // Any timeType other than the two constants leaves both the presenter and the view
        // unchanged.
        if (timeType == MsgSettingActivity.startType) {
            presenter.setTimeRange(hour.toLong(), minute.toLong(), presenter.endHour, presenter.endMinute)
            // Each part is zero-padded to two digits, so hour 9 and minute 5 display as "09:05".
            presenter.view.showStartTime(String.format("%1\$,02d", hour) + ":" + String.format("%1\$,02d",
                    minute))

        } else if (timeType == MsgSettingActivity.endType) {
            presenter.setTimeRange(presenter.startHour, presenter.startMinute, hour.toLong(), minute.toLong())
            presenter.view.showEndTime(String.format("%1\$,02d", hour) + ":" + String.format("%1\$,02d",
                    minute))

        }

    }
}

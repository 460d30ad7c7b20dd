/*
 * Holds message-push settings for data binding: two switches as ObservableBoolean, plus a
 * do-not-disturb window kept as numeric hours and minutes and as HH:mm strings.
 * fromUserPushSetting builds an instance from a server DTO. Absent fields fall back to 23:00–08:00
 * with both switches off. Each time is passed through NeedUtils.convert2LocalTime before being
 * read back. createDefault returns those same fallback values directly.
 */
package com.taobao.android.need.setting.msgsetting.vm

import android.databinding.ObservableBoolean
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.UserPushSettingDTO
import java.io.Serializable
import java.util.Calendar
import java.util.GregorianCalendar

data class MsgSettingData(val isMsgPushOpen: ObservableBoolean,
                          val isDoNotDisturbOpen: ObservableBoolean,
                          val startHour: Long?,
                          val startMinute: Long?,
                          val endHour: Long?,
                          val endMinute: Long?,
                          val startTime: String?,
                          val endTime: String?) : Serializable {

    companion object {

        /**
         * Zero-pads to width two, so 8 gives "08". The comma flag requests grouping, which makes
         * no difference for values below 1000.
         */
        var format = "%1\$,02d"
            private set

        fun fromUserPushSetting(dto: UserPushSettingDTO?): MsgSettingData {//TODO: DTO 是否允许为null
            // The stored hour and minute are read back from this calendar after convert2LocalTime,
            // not taken from the DTO, so they are whatever that call leaves in it.
            val startCalendar = GregorianCalendar.getInstance()
            val startHour = dto?.startHour?.toInt() ?: 23
            val startMinute = dto?.startMinute?.toInt() ?: 0
            NeedUtils.convert2LocalTime(startCalendar, startHour, startMinute)

            val endCalendar = GregorianCalendar.getInstance()
            val endHour = dto?.endHour?.toInt() ?: 8
            val endMinute = dto?.endMinute?.toInt() ?: 0
            NeedUtils.convert2LocalTime(endCalendar, endHour, endMinute)

            // A null DTO or a null flag counts as switched off.
            val isMsgPushOpen = dto?.allowPush ?: false
            val openPush = ObservableBoolean(isMsgPushOpen)

            val openNotDisturb = dto?.openNotDisturb ?: false
            val doNotDisturb = ObservableBoolean(openNotDisturb)

            // If the start calendar reads 23:00, the fields become 23L and 0L, and the string
            // becomes "23:00".
            return MsgSettingData(openPush, doNotDisturb,
                    startCalendar[GregorianCalendar.HOUR_OF_DAY].toLong(),
                    startCalendar[GregorianCalendar.MINUTE].toLong(),
                    endCalendar[GregorianCalendar.HOUR_OF_DAY].toLong(),
                    endCalendar[GregorianCalendar.MINUTE].toLong(),
                    String.format(format, startCalendar[GregorianCalendar.HOUR_OF_DAY]) + ":" + String.format(format, startCalendar[GregorianCalendar.MINUTE]),
                    String.format(format, endCalendar[GregorianCalendar.HOUR_OF_DAY]) + ":" + String.format(format, endCalendar[GregorianCalendar.MINUTE]))
        }

        /**
         * Unlike fromUserPushSetting(null), this skips convert2LocalTime, so the window is exactly
         * 23:00 to 08:00.
         */
        fun createDefault(): MsgSettingData {
            return MsgSettingData(ObservableBoolean(false),
                    ObservableBoolean(false),
                    23L, 0L, 8L, 0L,
                    "23:00", "08:00")
        }
    }
}

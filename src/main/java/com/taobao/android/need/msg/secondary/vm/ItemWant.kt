/*
 * Builds a serializable message row from a nullable DTO; any missing link in the chain gives a
 * null field instead of failing.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemWant(
    val icon: String?,
    val nick: String?,
    val title: String?,
    val desc: String?,
    val pic: String?,
    val time: String?
) : Serializable {
    companion object {
        fun create(dto: NewNeedMsgDTO?): ItemWant {
            val icon = dto?.sender?.userIcon
            val nick = dto?.sender?.userNick
            val title = dto?.msgTitle
            // Deleted content is blanked to null even when msgContent is still present.
            val desc = if (dto?.isContentDeleted == true) null else dto?.msgContent
            val pic = dto?.msgPic
            val time = dto?.time?.let { NeedUtils.timeStamp(it) }
            return ItemWant(icon, nick, title, desc, pic, time)
        }
    }
}

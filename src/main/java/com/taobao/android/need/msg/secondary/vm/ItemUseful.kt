/*
 * Builds the display data for a useful-type message from the sender's profile, the message picture
 * and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO

import java.io.Serializable

data class ItemUseful(
    val icon: String?,
    val nick: String?,
    val pic: String?,
    val time: String?
) : Serializable {

    companion object {
        fun fromDto(dto: NewNeedMsgDTO?): ItemUseful {
            // A null dto or time leaves time null. Otherwise the time is converted to Long and
            // formatted by NeedUtils.timeStamp with a fixed text as its second argument.
            return ItemUseful(
                icon = dto?.sender?.userIcon,
                nick = dto?.sender?.userNick,
                pic = dto?.msgPic,
                time = dto?.time?.let { NeedUtils.timeStamp(it.toLong(), "赞了你") }
            )
        }
    }
}

/*
 * Maps a NewNeedMsgDTO into a serializable answer row holding sender icon and nick, content,
 * picture and formatted time; a null DTO or missing field leaves that property null.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemAnswer(val icon: String?, val nick: String?, val desc: String?, val pic: String?, val time: String?) : Serializable {
    companion object Factory {
        /**
         * Content flagged as deleted gives a null desc, and time goes through NeedUtils.timeStamp
         * only when present.
         */
        fun fromMessage(dto: NewNeedMsgDTO?) =
                ItemAnswer(
                        icon = dto?.sender?.userIcon,
                        nick = dto?.sender?.userNick,
                        desc = if (dto?.isContentDeleted == true) null else dto?.msgContent,
                        pic = dto?.msgPic,
                        time = dto?.time?.toLong()?.let { NeedUtils.timeStamp(it) })
    }
}

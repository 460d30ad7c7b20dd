/*
 * Maps a new-message record to a serializable remark row with the sender's icon and nickname, the
 * text, the picture, a detail flag and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemSay(
        val icon: String?,
        val nick: String?,
        val desc: String?,
        val pic: String?,
        val detail: Boolean,
        val time: String?
) : Serializable {
    companion object {

        /**
         * detail is true only when actionUrl holds a non-blank value. The plain let still runs
         * when actionUrl is null, and isNullOrBlank turns null, empty or spaces-only input into
         * false. The text is copied without a content-deleted check.
         */
        fun fromMessage(msg: NewNeedMsgDTO?): ItemSay {
            return ItemSay(
                    icon = msg?.sender?.userIcon,
                    nick = msg?.sender?.userNick,
                    desc = msg?.msgContent,
                    pic = msg?.msgPic,
                    detail = msg?.actionUrl.let { !it.isNullOrBlank() },
                    time = msg?.time?.let { NeedUtils.timeStamp(it.toLong()) }
            )
        }
    }
}

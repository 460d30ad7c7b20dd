/*
 * Maps a new-message record to a serializable comment row for display: the sender's icon and
 * nickname, the text, the picture and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemComment(
        val icon: String?,
        val nick: String?,
        val desc: String?,
        val pic: String?,
        val time: String?) : Serializable {
    companion object {

        /**
         * A null message gives a row whose fields are all null. A message flagged as
         * content-deleted keeps its picture but loses its text.
         */
        fun fromMessage(msg: NewNeedMsgDTO?): ItemComment {
            return ItemComment(
                    icon = msg?.sender?.userIcon,
                    nick = msg?.sender?.userNick,
                    desc = if (msg?.isContentDeleted == true) null else msg?.msgContent,
                    pic = msg?.msgPic,
                    time = msg?.time?.let { NeedUtils.timeStamp(it.toLong()) }
            )
        }
    }
}

/*
 * Maps a new-message record to a serializable invitation row with the sender's icon and nickname,
 * the message title and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemInvite(
        val icon: String?,
        val nick: String?,
        val title: String?,
        val time: String?
) : Serializable {
    companion object {

        /**
         * Every field is read through safe calls, so a null message, sender or time leaves that
         * field null instead of throwing.
         */
        fun fromMessage(msg: NewNeedMsgDTO?): ItemInvite {
            return ItemInvite(
                    icon = msg?.sender?.userIcon,
                    nick = msg?.sender?.userNick,
                    title = msg?.msgTitle,
                    time = msg?.time?.let { NeedUtils.timeStamp(it.toLong()) }
            )
        }
    }
}

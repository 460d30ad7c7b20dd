/*
 * Maps a new-message record to a serializable follower row holding the sender's icon and nickname,
 * a changeable follow flag and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import android.databinding.ObservableBoolean
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemFollow(
        val icon: String?,
        val nick: String?,
        val hasFollow: ObservableBoolean,
        val time: String?
) : Serializable {
    companion object {

        /**
         * The follow flag is an ObservableBoolean, so its value can change after creation; it
         * starts false when the message, the sender or isFollowed is null. timeStamp also receives
         * a fixed Chinese phrase.
         */
        fun fromMessage(msg: NewNeedMsgDTO?): ItemFollow {
            return ItemFollow(
                    icon = msg?.sender?.userIcon,
                    nick = msg?.sender?.userNick,
                    hasFollow = ObservableBoolean(msg?.sender?.isFollowed ?: false),
                    time = msg?.time?.let { NeedUtils.timeStamp(it.toLong(), "成为了你的粉丝") }
            )
        }
    }
}

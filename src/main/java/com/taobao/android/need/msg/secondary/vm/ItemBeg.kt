/*
 * Maps a NewNeedMsgDTO into a serializable quote-request row showing the message picture, title, a
 * sender line and formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemBeg(val icon: String?, val title: String?, val desc: String?, val time: String?) : Serializable {
    companion object Factory {
        /**
         * The desc template is always built, so a null DTO or nick prints the text "null" before
         * the fixed phrase.
         */
        fun fromMessage(dto: NewNeedMsgDTO?) =
                ItemBeg(
                        icon = dto?.msgPic,
                        title = dto?.msgTitle,
                        desc = "${dto?.sender?.userNick} 向你求报价",
                        time = dto?.time?.toLong()?.let { NeedUtils.timeStamp(it) })
    }
}

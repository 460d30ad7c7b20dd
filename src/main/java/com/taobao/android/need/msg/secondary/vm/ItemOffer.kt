/*
 * Maps a new-message record to a serializable offer row with the sender's icon and nickname, a
 * price label and a formatted time.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemOffer(
        val icon: String?,
        val nick: String?,
        val price: String?,
        val time: String?
) : Serializable {
    companion object {

        /**
         * The price comes from the related record and gets a ￥ prefix, so 25 becomes "￥25". The
         * label is null once the message is flagged content-deleted.
         */
        fun fromMessage(msg: NewNeedMsgDTO?): ItemOffer {
            return ItemOffer(
                    icon = msg?.sender?.userIcon,
                    nick = msg?.sender?.userNick,
                    price = if (msg?.isContentDeleted == true) null else "￥${msg?.relateRecord?.price}",
                    time = msg?.time?.let { NeedUtils.timeStamp(it.toLong()) }
            )
        }
    }
}

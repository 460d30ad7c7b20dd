/*
 * Builds the list item for one message group from its DTO: fromDto chooses a title suffix,
 * nickname line, description and time by bizType, and copies icon, title, type, id and has-new
 * flag directly. The unread count goes into an ObservableInt so bound views can update it later.
 */
package com.taobao.android.need.msg.main.vm

import android.databinding.ObservableInt
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NeedMsgGroupDTO
import java.io.Serializable

/**
 * 消息分组
 */
data class ItemMain constructor(val icon: String? = null, val title: String? = null, val titleSuffix: String? = null, val nicks: String? = null, val desc: String? = null, val time: String? = null,
                           val count: ObservableInt = ObservableInt(0), val bizType: Int? = null, val msgId: Long? = null, var queryNew: Boolean? = null) : Serializable {

    companion object {
        /**
         * A null dto still yields an item: every field is null except desc, which is empty, and
         * count, which is 0.
         */
        fun fromDto(dto: NeedMsgGroupDTO?): ItemMain {
            var titleSuffix: String? = null
            if (dto?.bizType == MessageType.OFFER) {
                titleSuffix = "的报价"
            } else if (dto?.bizType == MessageType.ANSWER) {
                titleSuffix = "的推荐"
            }

            // SAY and TOPIC never show names; WANT shows groupDesc and other types join up to the
            // first three related users with '、', both only when there is something new.
            val nicks: String? = when (dto?.bizType) {
                MessageType.SAY, MessageType.TOPIC -> null
                MessageType.WANT -> if (dto?.isHasNew == true) dto?.groupDesc else null
                else -> if (dto?.isHasNew == true) dto?.relateUsers?.take(3)?.joinToString("、") else null
            }
            val message: String? = when (dto?.bizType) {
                MessageType.SAY, MessageType.TOPIC -> dto?.groupDesc
                MessageType.ANSWER -> dto?.let { formatCount(it.count, it.isHasNew, "人", "为你推荐") }
                MessageType.BEG -> dto?.let { formatCount(it.count, it.isHasNew, "个好物", "等你去报价") }
                MessageType.COMMENT -> dto?.let { formatCount(it.count, it.isHasNew, "人", "评论了你") }
                MessageType.FOLLOW -> dto?.let { formatCount(it.count, it.isHasNew, "人", "成为了你的粉丝") }
                MessageType.INVITE -> dto?.let { formatCount(it.count, it.isHasNew, "人", "邀请你推荐好物") }
                MessageType.OFFER -> dto?.let { formatCount(it.count, it.isHasNew, "个买手", "给你报价") }
                MessageType.USEFUL -> dto?.let { formatCount(it.count, it.isHasNew, "人", "赞了你") }
                MessageType.WANT -> dto?.let { formatCount(it.count, it.isHasNew, "条", "新增了推荐") }
                else -> ""
            }

            // The time is shown for SAY and TOPIC always, and for other types only when there is
            // something new.
            val timStamp: String? = if (dto?.bizType == MessageType.SAY || dto?.bizType == MessageType.TOPIC || dto?.isHasNew == true) dto?.time?.let { NeedUtils.timeStamp(it) } else null

            return ItemMain(icon = dto?.groupPic,
                    title = dto?.groupTitle,
                    titleSuffix = titleSuffix,
                    nicks = nicks,
                    desc = message,
                    time = timStamp,
                    count = ObservableInt(dto?.unReadCount ?: 0),
                    bizType = dto?.bizType,
                    msgId = dto?.msgId,
                    queryNew = dto?.isHasNew)
        }


        /**
         * With something new, a count above 1 gives '等' + count + unit + suffix, so 3, '人', '评论了你'
         * becomes '等3人评论了你', while 0 or 1 gives the suffix alone; without news it returns the
         * shared empty-state string.
         */
        private fun formatCount(count: Int, isNew: Boolean, unit: String, suffix: String): String {
            return if (isNew) if (count > 1) "等$count" + unit + suffix else suffix else NeedUtils.getString(R.string.msg_secondary_empty)
        }
    }
}

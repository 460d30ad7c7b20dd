/*
 * Converts an optional answer card DTO into a serializable view-model for one answer row. The
 * factory reads each field through safe calls, so a null DTO or a null nested owner, list or
 * picture yields null fields. The level is the one exception: it falls back to the member widget's
 * default level.
 */
package com.taobao.android.need.bpu.answerlist.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.RichTagView.Tag
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.answer.dto.AnswerCardDTO
import java.io.Serializable

data class BpuAnswerData(val avatar: String?,
                         val name: String?,
                         val userTag: Tag?,
                         val title: String?,
                         val pics: List<String>?,
                         val desc: String?,
                         val level: Int,
                         val time: String?) : Serializable {
    companion object {
        /**
         * The tag comes from the first small-tower entry only. The title and description come from
         * the first picture entry, and the time text is built with the " 推荐" suffix.
         */
        fun fromAnswerCard(dto: AnswerCardDTO?): BpuAnswerData {
            return BpuAnswerData(
                    dto?.owner?.userIcon,
                    dto?.owner?.userNick,
                    dto?.owner?.smallTowerList?.takeIf { e -> !e.isEmpty() }?.let { list -> Tag.convertToBlackTag(list[0]) },
                    // joins the keywords, putting " 的 " before the last one
                    dto?.needKeywords?.takeIf { e -> !e.isEmpty() }?.let { list ->
                        list.reduceIndexed { index, acc, s -> if (index == list.size - 1) "${acc} 的 ${s}" else "${acc}${s}" }
                    },
                    dto?.pics?.firstOrNull()?.pathList,
                    dto?.pics?.firstOrNull()?.content,
                    dto?.owner?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel(),
                    dto?.let { NeedUtils.timeStamp(it.time, " 推荐") }
            )
        }
    }
}

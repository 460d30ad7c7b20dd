/*
 * Turns an answer card into display fields for an answer row. Every value is read from the
 * optional card through safe calls, so a null card still yields an item, with null text fields and
 * the default member level.
 */
package com.taobao.android.need.bpu.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.answer.dto.AnswerCardDTO
import java.io.Serializable

data class ItemAnswer(val avatar: String?,
                      val name: String?,
                      val userTag: RichTagView.Tag?,
                      val useful: String?,
                      val pic: String?,
                      val desc: String?,
                      val time: String?,
                      val level: Int,
                      val prefix: PrefixData) : Serializable {

    companion object {
        // Builds the item from the card's owner and its first picture
        fun fromCard(dto: AnswerCardDTO?): ItemAnswer {
            val userIcon = dto?.owner?.userIcon
            val userNick = dto?.owner?.userNick
            // Only the first entry of smallTowerList becomes the tag; a missing or empty list
            // gives no tag.
            val tag = if (dto?.owner?.smallTowerList.isNullOrEmpty()) {
                null
            } else {
                RichTagView.Tag.convertToBlackTag(dto?.owner?.smallTowerList?.get(0))
            }
            val useful = "赞  ${dto?.likeCount}"
            // A null or empty pics list gives null picture fields.
            val pic = dto?.pics?.firstOrNull()?.path
            val desc = dto?.pics?.firstOrNull()?.content
            val time = dto?.let { NeedUtils.timeStamp(it.time, " 推荐") }
            // A missing owner, tower DTO or level falls back to MemberLevelImageView's default
            // level.
            val level = dto?.owner?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel()
            // The prefix pairs the first picture's ids with the card's reply id; any of them may
            // be null.
            val prefix = PrefixData(dto?.pics?.firstOrNull()?.picId,dto?.pics?.firstOrNull()?.userId,dto?.replyId)
            return ItemAnswer(userIcon, userNick, tag, useful, pic, desc, time, level,prefix)
        }
    }
}

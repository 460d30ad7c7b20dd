/*
 * Builds a serializable comment row for the answer detail view from an AnswerCommentDTO, filling
 * the avatar, nick, display text, formatted time, commenter id, comment id and raw time. When the
 * comment replies to another user, the text becomes a formatted reply string with the parent
 * commenter's nickname tinted gray.
 */
package com.taobao.android.need.answerdetail.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.dto.AnswerCommentDTO
import java.io.Serializable

data class ItemComment(val avatar: String?,
                       val nick: String?,
                       val desc: CharSequence?,
                       val time: String?,
                       val userId: Long,
                       val commentId: Long?,
                       val timestamp: Long?) : Serializable {
    /**
     * A spanned reply text is not Serializable, so the row is written with desc as its plain text.
     */
    private fun writeReplace(): Any = if (desc == null || desc is Serializable) this else copy(desc = desc.toString())

    companion object {
        // A null dto is accepted; every nullable field then comes out null and userId falls back
        // to -1.
        fun fromAnswerComment(dto: AnswerCommentDTO?): ItemComment {
            return ItemComment(
                    dto?.commenter?.userIcon,
                    dto?.commenter?.userNick,
                    if (dto?.parentCommenter == null) {
                        dto?.commentContent
                    } else {
                        // 回复 XXX
                        val commentText = NeedApplication.sApplication.resources.getString(R.string.reply,
                                dto.parentCommenter?.userNick, dto.commentContent)

                        val spannableString = SpannableString(commentText)
                        val colorSpan = ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_gray_99))
                        // The span assumes the nickname starts at index 3 of the formatted reply.
                        // For example, nick "Tom" tints characters 3 to 6, and a null nick gives
                        // an empty span from 3 to 3.
                        val length = 3 + (dto.parentCommenter?.userNick?.length ?: 0)
                        spannableString.setSpan(colorSpan, 3, length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString
                    },
                    dto?.let { NeedUtils.timeStamp(it.time) },
                    dto?.commenter?.userId ?: -1,
                    dto?.commentId,
                    dto?.time
            )
        }
    }
}

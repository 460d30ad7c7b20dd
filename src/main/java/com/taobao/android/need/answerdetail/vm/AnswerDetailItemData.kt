/*
 * Models one row of the answer detail list as a serializable record tagged with a row type. Each
 * companion factory fills only the field that belongs to its type and leaves the rest null. The
 * callbacks find rows by type and change their observable fields in place, such as the comment
 * hint count or the load label, so bound views update without the record being replaced.
 */
package com.taobao.android.need.answerdetail.vm

import android.databinding.ObservableField
import android.databinding.ObservableInt
import com.taobao.android.need.goods.vm.ItemRmd
import com.taobao.need.acds.dto.InterestDTO
import java.io.Serializable

data class AnswerDetailItemData(
        val type: ItemDataType,
        val user: ItemUser?,
        val auction: ItemAuction?,
        val tags: List<InterestDTO>?,
        val come: ItemCome?,
        val liker: ItemLike?,
        val commentHint: ObservableInt?,
        val comment: ItemComment?,
        val commentLoad: ObservableField<String>?,
        val rmdHint: String?,
        val rmd: ItemRmd?
) : Serializable {
    companion object {
        /**
         * Arguments follow the constructor order, so the single non-null value sits in the slot
         * for its type.
         */
        fun fromUser(input: ItemUser) = AnswerDetailItemData(ItemDataType.USER, input, null, null, null, null, null, null, null, null, null)
        fun fromAuction(input: ItemAuction) = AnswerDetailItemData(ItemDataType.AUCTION, null, input, null, null, null, null, null, null, null, null)
        /**
         * Unlike the other factories, this one accepts null, which gives a TAGS row with no tags.
         */
        fun fromTags(tags: List<InterestDTO>?) = AnswerDetailItemData(ItemDataType.TAGS, null, null, tags, null, null, null, null, null, null, null)
        fun fromCome(input: ItemCome) = AnswerDetailItemData(ItemDataType.COME, null, null, null, input, null, null, null, null, null, null)
        fun fromLike(input: ItemLike) = AnswerDetailItemData(ItemDataType.LIKE, null, null, null, null, input, null, null, null, null, null)
        fun fromCommentHint(input: ObservableInt) = AnswerDetailItemData(ItemDataType.COMMENT_HINT, null, null, null, null, null, input, null, null, null, null)
        fun fromComment(input: ItemComment) = AnswerDetailItemData(ItemDataType.COMMENT, null, null, null, null, null, null, input, null, null, null)
        /**
         * The load row starts with a fixed label, and LoadCommentsCallback sets it to null once no
         * more comments remain.
         */
        fun commentLoadItem() = AnswerDetailItemData(ItemDataType.COMMENT_LOAD, null, null, null, null, null, null, null, ObservableField("展开更多评论"), null, null)
        fun rmdHintItem() = AnswerDetailItemData(ItemDataType.RMD_HINT, null, null, null, null, null, null, null, null, "大家还喜欢", null)
        fun fromRmd(input: ItemRmd) = AnswerDetailItemData(ItemDataType.RMD, null, null, null, null, null, null, null, null, null, input)
    }

    enum class ItemDataType {
        USER,
        AUCTION,
        TAGS,
        COME,
        LIKE,
        COMMENT_HINT,
        COMMENT,
        COMMENT_LOAD,
        RMD_HINT,
        RMD,
    }
}

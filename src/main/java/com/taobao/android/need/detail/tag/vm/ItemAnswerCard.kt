/*
 * Flattens a nullable feed answer item into a serializable card with display strings, ids and
 * observable like state, then binds it into an AnswerTagBinding row. Both binding methods cast to
 * AnswerTagBinding, so they need a binding of that type.
 */
package com.taobao.android.need.detail.tag.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View

import com.taobao.android.need.R
import com.taobao.android.need.databinding.AnswerTagBinding
import com.taobao.android.need.basic.utils.getLikeCntString

data class ItemAnswerCard(

    val ratio: Float,       // [h/w]
    val picUrl: String?,
    val countryIcon: String?,
    val brandDetail: String,
    val desc: String,
    val avatarUrl: String?,
    val nickName: String,
    val needId: Long,
    val answerUserId: Long,
    val replyId: Long,
    var isLiked: ObservableBoolean,
    val likeCnt: ObservableField<String>
) : ITagAnswerCard {
    /**
     * Any other binding type throws ClassCastException here; root, nickname, avatar and like
     * button all share the one listener.
     */
    override fun bindingAttachClick(binding: ViewDataBinding, listener: View.OnClickListener) {
        (binding as AnswerTagBinding).apply {
            root.setOnClickListener(listener)
            nickView.setOnClickListener(listener)
            avatarView.setOnClickListener(listener)
            likeButton.setOnClickListener(listener)
        }
    }

    override fun bindViewHolder(pos: Int, binding: ViewDataBinding, layoutInflater: LayoutInflater) {
        (binding as AnswerTagBinding).apply {
            setVariable(13, this@ItemAnswerCard)

            // Position goes on these three views but not on root, so a handler given one of them
            // can tell which row it belongs to.
            nickView.tag = pos
            avatarView.tag = pos
            likeButton.tag = pos
        }
    }

    override val itemLayoutId: Int
        get() = R.layout.item_answer_tag

    companion object {
        // 给文本加上双引号
        private fun quote(text: String): String = String.format("\"%s\"", text)

        /**
         * Missing nested objects fall back to defaults: empty strings for text, 0 for ids, false
         * for the like flag.
         */
        fun fromFeedItem(input: TagAnswerDTO.AnswerFeedItem): ItemAnswerCard {

            val answerCardDetail = input.answerCardDetail
            // 计算图片的高宽比
            val picInfo = answerCardDetail?.pics?.getOrNull(0)
            val ratio = when {
                // A missing picture or a zero side gives a square ratio and avoids division by
                // zero; e.g. 400 wide by 600 high gives 1.5.
                picInfo == null || picInfo.width == 0 || picInfo.height == 0 -> 1f
                else -> picInfo.height / picInfo.width.toFloat()
            }

            // 获取品牌信息
            val brandDetail = input.brandDetail
            val location = brandDetail?.location
            val brandName = brandDetail?.name
            val brandStr = when {
                // Both present gives "A · B"; otherwise the first non-null of location and name is
                // used alone, or an empty string.
                location.isNullOrEmpty() || brandName.isNullOrEmpty() -> location ?: brandName ?: ""
                else -> "$location · $brandName"
            }
            val picUrl = picInfo?.path

            val countryIcon = input.brandDetail?.locationPic
            val desc =
                answerCardDetail?.content?.let { quote(it) } ?: ""
            val avatarUrl = input.userDetail?.userIcon
            val nickName = input.userDetail?.userName ?: ""
            val needId = answerCardDetail?.needId ?: 0L
            val answerUserId = input.userDetail?.userId ?: 0L
            val replyId = answerCardDetail?.replyId ?: 0L
            // Observable wrappers let bound views refresh when like state or count changes later.
            val isLiked = ObservableBoolean(answerCardDetail?.isLiked ?: false)
            val likeCnt = ObservableField(getLikeCntString(input.favoritCount))


            return ItemAnswerCard(
                ratio, picUrl, countryIcon, brandStr, desc, avatarUrl,
                nickName, needId, answerUserId, replyId, isLiked, likeCnt
            )
        }
    }

}

/*
 * Renders a block of related needs as rows inside one AnswerNeedRelativeBinding, reusing child
 * views already in its linearLayout. Binding first trims surplus children, then reuses or inflates
 * one segment per need and fills it with an avatar span and sentence; only root gets the click
 * listener.
 */
package com.taobao.android.need.detail.tag.vm

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.databinding.AnswerNeedRelativeBinding
import com.taobao.android.need.databinding.SegmentTagRelativeNeedBinding
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.detail.tag.AvatarImageSpan
import com.taobao.statistic.TBS

data class ItemRelativeNeedCard(
    val needsFeed: TagAnswerDTO.RelatedNeedsFeed
) : ITagAnswerCard {

    private companion object {
        /**
         * Computed once for the class and used as both width and height of the avatar span.
         */
        private val AVATAR_SIZE = NeedUtils.toDp(20)
        fun getAvatarSize() = AVATAR_SIZE
    }

    override fun bindingAttachClick(binding: ViewDataBinding, listener: View.OnClickListener) {
        binding.apply {
            root.setOnClickListener(listener)
        }
    }

    override val itemLayoutId: Int
        get() = R.layout.item_answer_need_relative
    override fun bindViewHolder(pos: Int, binding: ViewDataBinding, layoutInflater: LayoutInflater) {
        (binding as AnswerNeedRelativeBinding).apply {
            // A statistics event is committed on every bind, not once per card.
            TBS.Ext.commitEvent(2201, "Page_Tag_Show-BuildNeed")

            // 移除多余的子视图
            val relativeNeedCnt = linearLayout.childCount
            val neededRelateCnt = needsFeed.needs?.size ?: 0
            // Surplus children go from the end: with 5 children and 3 needs, difCnt is 2 and
            // indexes 4 then 3 are removed; null needs removes all.
            val difCnt = relativeNeedCnt - neededRelateCnt
            if (difCnt > 0) {
                (1..difCnt).forEach {
                    linearLayout.removeViewAt(relativeNeedCnt - it)
                }
            }

            // Children are reused by index; past the end a segment is inflated and attached to
            // linearLayout, becoming the next child. A child without a binding makes findBinding
            // yield null, so that row is skipped.
            needsFeed.needs?.forEachIndexed { index, item ->
                val childView = linearLayout.getChildAt(index)
                (if (childView == null) DataBindingUtil.inflate<SegmentTagRelativeNeedBinding>(
                        layoutInflater,
                        R.layout.segment_tag_relative_need,
                        linearLayout, true
                    ) else DataBindingUtil.findBinding<SegmentTagRelativeNeedBinding>(childView))?.apply {
                    val span = AvatarImageSpan(
                        relativeImage,
                        R.drawable.ic_avatar_default,
                        getAvatarSize(), getAvatarSize(),
                        relativeText, AvatarImageSpan.alignBottom
                    )
                    val text =
                        "  ${NeedApplication.sApplication.getString(
                            R.string.tag_answer_relative_need_find, item?.needDetail?.briefWords ?: ""
                        )}"
                    val spanText = SpannableString(text)
                    // The span covers only the first of the two leading spaces, so the avatar
                    // takes that slot ahead of the sentence.
                    spanText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    relativeText.text = spanText
                    relativeImage.setImageUrl(item?.userDetail?.userIcon)
                }
            }
        }
    }
}

/*
 * Binds a list of related tags into a container of text views, reusing existing children, removing
 * extra ones and inflating missing ones, and records a show event on each bind. bindingAttachClick
 * then stores each tag item on its view and gives every child the same listener. It only covers
 * the children present at call time, so calling it before bindViewHolder leaves newly added views
 * without a listener.
 */
package com.taobao.android.need.detail.tag.vm

import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.taobao.android.need.R
import com.taobao.android.need.databinding.AnswerTagRelativeBinding
import com.taobao.statistic.TBS

data class ItemRelativeTagCard(val tags: List<TagAnswerDTO.RelatedTagsFeed.TagItem>) : ITagAnswerCard {

    override fun bindViewHolder(pos: Int, binding: ViewDataBinding, layoutInflater: LayoutInflater) {
        val contentBinding = binding as AnswerTagRelativeBinding
        TBS.Ext.commitEvent(2201, "Page_Tag_Show-RelatedTag")
        val childCount = contentBinding.contentLayout.childCount
        // With 5 children and 3 tags, difCount is 2, so the children at indexes 4 and then 3 are
        // removed, from the end so the lower indexes stay valid.
        val difCount = childCount - tags.size
        if (difCount > 0) {
            for (offset in 1..difCount) {
                contentBinding.contentLayout.removeViewAt(childCount - offset)
            }
        }
        tags.forEachIndexed { index, tagItem ->
            val child = contentBinding.contentLayout.getChildAt(index)
            if (child != null) {
                (child as TextView).text = tagItem?.tagDetail?.name ?: ""
            } else {
                val newChild = layoutInflater.inflate(R.layout.segment_tag_relative_info, contentBinding.contentLayout,
                        false) as TextView
                newChild.text = tagItem?.tagDetail?.name ?: ""
                contentBinding.contentLayout.addView(newChild)
            }
        }
    }

    override fun bindingAttachClick(binding: ViewDataBinding, listener: View.OnClickListener) {
        val contentBinding = binding as AnswerTagRelativeBinding
        for (index in 0..(contentBinding.contentLayout.childCount - 1)) {
            val child = contentBinding.contentLayout.getChildAt(index)
            // getOrNull leaves the view tag null when a child has no matching item.
            child.tag = tags.getOrNull(index)
            child.setOnClickListener(listener)
        }
    }

    override val itemLayoutId: Int
        get() = R.layout.item_answer_tag_relative
}

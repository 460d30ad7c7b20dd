/*
 * Binds tag-page list items, each carrying an answer card that supplies its own layout and binds
 * itself to the row's data binding. The adapter registers itself as the click listener on every
 * card. onClick then routes by the clicked view's tag: a TagItem goes to tagClick, and an Int
 * position goes to elementClick with that row's data.
 */
package com.taobao.android.need.detail.tag.ui

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO
import com.taobao.android.need.detail.tag.vm.TagAnswerItemData

/**
 * 标签回复页中的相关回答列表ViewAdapter
 *
 */
@Suppress("UNCHECKED_CAST")
class TagAnswerAdapter(
        dataList: ArrayList<TagAnswerItemData>,
        private val elementClick: (View, Int, TagAnswerItemData) -> Unit,
        private val tagClick: (View, TagAnswerDTO.RelatedTagsFeed.TagItem) -> Unit) :
        ListAdapter<TagAnswerItemData>(dataList, elementClick), View.OnClickListener {

    private val mLayoutInflater = LayoutInflater.from(NeedApplication.sApplication)

    override fun convertItem(binding: ViewDataBinding,
                             dataObj: TagAnswerItemData?,
                             position: Int): Any? {
        return resolveAnswerCard(binding, dataObj, position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast assumes every holder is ListAdapter's ItemHolder, which is what the
        // UNCHECKED_CAST suppression covers.
        this.bindItem(viewHolder as ListAdapter<TagAnswerItemData>.ItemHolder, position)
    }

    override fun getLayoutRes(position: Int): Int {
        // Reads answerCard without a null check, so each item here must carry a card.
        return dataList[position].answerCard.itemLayoutId
    }

    override fun bindItem(holder: ItemHolder, position: Int) {
        holder.run {
            // The position stored as the view tag is what onClick later reads back as an Int.
            this.itemView.tag = position
            dataList.getOrNull(position)?.run {
                this.answerCard?.let { answerCard ->
                    val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) ?: return
                    answerCard.bindViewHolder(position, binding, mLayoutInflater)
                    answerCard.bindingAttachClick(binding, this@TagAnswerAdapter)
                }
            }
        }
    }

    fun resolveAnswerCard(binding: ViewDataBinding, dataObj: TagAnswerItemData?, position: Int): Any? {
        return dataObj?.answerCard
    }

    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        // clicks are attached by each answer card in bindItem
    }

    override fun onClick(v: View) {
        v.run {
            val tag = this.tag
            when (tag) {
                is TagAnswerDTO.RelatedTagsFeed.TagItem ->
                    tagClick.invoke(v, tag)
                is Int -> {
                    // Ignores -1 and any position at or past the current list end.
                    if (-1 != tag && tag < dataList.size) {
                        elementClick.invoke(v, tag, dataList[tag])
                    }
                }
            }
        }
    }
}

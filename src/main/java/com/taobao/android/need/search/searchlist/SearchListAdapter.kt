/*
 * Maps each SearchItemData to a row layout by its type and hands the matching part of the item to
 * the row's binding. getLayoutRes picks the layout from dataList, and convertItem picks the field
 * by binding class. setItemClickListener attaches the listener supplied by the ListAdapter base to
 * clickable rows only.
 */
package com.taobao.android.need.search.searchlist

import android.databinding.ViewDataBinding
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.ItemSearchHintBinding
import com.taobao.android.need.databinding.ItemSearchNeedBinding
import com.taobao.android.need.databinding.ItemSearchNeedLoadMoreBinding
import com.taobao.android.need.databinding.ItemSearchQuestionBinding
import com.taobao.android.need.databinding.ItemSearchTagsBinding
import com.taobao.android.need.databinding.ItemSearchresultsBpusBinding
import com.taobao.android.need.search.searchlist.vm.SearchItemData

class SearchListAdapter(dataList: ArrayList<SearchItemData>, elementClick: (view: android.view.View, position: Int, modelData: SearchItemData?) -> Unit) :
    ListAdapter<SearchItemData>(dataList, elementClick) {

    override fun getLayoutRes(position: Int): Int {
        val type = dataList.get(position).type
        return when (type) {
            SearchItemData.ItemDataType.TAGS -> R.layout.item_searchresults_tags
            SearchItemData.ItemDataType.HINT -> R.layout.item_searchresults_hint
            SearchItemData.ItemDataType.NEED -> R.layout.item_searchresults_need
            SearchItemData.ItemDataType.NEED_LOAD_MORE -> R.layout.item_searchresults_need_loadmore
            SearchItemData.ItemDataType.QUESTION -> R.layout.item_searchresults_question
            SearchItemData.ItemDataType.BPUS -> R.layout.item_searchresults_bpus
            else -> {
                R.layout.item_searchresults_hint
            }
        }
    }

    /**
     * Chooses by binding class rather than item type; for example, a need binding gets data.need.
     * Null data always gives null.
     */
    override fun convertItem(binding: ViewDataBinding, data: SearchItemData?, position: Int): Any? {
        return when (binding) {
            is ItemSearchTagsBinding -> data?.tags
            is ItemSearchHintBinding -> data?.hint
            is ItemSearchNeedBinding -> data?.need
            is ItemSearchNeedLoadMoreBinding -> data?.needLoadMore
            is ItemSearchQuestionBinding -> data?.question
            is ItemSearchresultsBpusBinding -> data?.bpus
            else -> {
                // Unknown bindings get the hint field, matching the layout fallback.
                data?.hint
            }
        }
    }

    override fun setItemClickListener(binding: ViewDataBinding, listener: android.view.View.OnClickListener) {
        // Bindings not listed, such as tags and hint, get no click listener.
        when (binding) {
            is ItemSearchNeedBinding -> binding.rootLayout.setOnClickListener(listener)
            is ItemSearchNeedLoadMoreBinding -> binding.rootLayout.setOnClickListener(listener)
            is ItemSearchQuestionBinding -> binding.rootLayout.setOnClickListener(listener)
            is ItemSearchresultsBpusBinding -> {
                binding.rootLayout.setOnClickListener(listener)
                // Bpus rows listen on both the root and the inner bpusLayout, and both use the
                // same listener.
                binding.bpusLayout.setOnClickListener(listener)
            }
        }
    }

}

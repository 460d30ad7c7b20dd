/*
 * Turns each BpuItemData row into a layout, gives the inflated binding the matching part of that
 * row, and chooses which views of the row take the click listener. The ListAdapter base holds the
 * data list and the elementClick function. getLayoutRes picks the layout from the item's type, and
 * convertItem then picks the model from the binding class that layout produced, so the two when
 * blocks must stay in step.
 */
package com.taobao.android.need.bpu

import android.databinding.ViewDataBinding
import android.view.View

import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.bpu.vm.BpuItemData
import com.taobao.android.need.databinding.ItemBpuFooterBinding
import com.taobao.android.need.databinding.ItemBpuGridBinding
import com.taobao.android.need.databinding.ItemBpuHintBinding
import com.taobao.android.need.databinding.ItemBpuMainBinding
import com.taobao.android.need.databinding.ItemBpuAnswerBinding
import com.taobao.android.need.databinding.ItemBpuTagBinding
import com.taobao.android.need.databinding.ItemHeaderBinding

// Layout focused Adapter to show each item!
class BpuAdapter(
    dataList: ArrayList<BpuItemData>,
    elementClick: (View, Int, BpuItemData?) -> Unit
) : ListAdapter<BpuItemData>(dataList, elementClick) {
    /**
     * Any type not listed here falls back to the answer layout.
     */
    override fun getLayoutRes(position: Int): Int {
        val item = dataList[position]
        return when (item.type) {
            BpuItemData.ItemDataType.MAIN -> R.layout.item_bpu_main
            BpuItemData.ItemDataType.ANSWER -> R.layout.item_bpu_answer
            BpuItemData.ItemDataType.HEADER -> R.layout.item_bpu_header
            BpuItemData.ItemDataType.FOOTER -> R.layout.item_bpu_footer
            BpuItemData.ItemDataType.TAG -> R.layout.item_bpu_tag
            BpuItemData.ItemDataType.HINT -> R.layout.item_bpu_hint
            BpuItemData.ItemDataType.BPU -> R.layout.item_bpu_grid
            else -> R.layout.item_bpu_answer
        }
    }

    /**
     * Returns only the field of the row that belongs to this binding's layout, such as answer for
     * an answer row. A null row or an unknown binding class gives null.
     */
    override fun convertItem(binding: ViewDataBinding, data: BpuItemData?, position: Int): Any? {
        return when (binding) {
            is ItemBpuMainBinding -> data?.main
            is ItemBpuAnswerBinding -> data?.answer
            is ItemHeaderBinding -> data?.header
            is ItemBpuFooterBinding -> data?.footer
            is ItemBpuTagBinding -> data?.tags
            is ItemBpuHintBinding -> data?.hint
            is ItemBpuGridBinding -> data?.bpu
            else -> null
        }
    }

    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        when (binding) {
            is ItemHeaderBinding -> {
                binding.primaryText.setOnClickListener(listener)
                binding.secondaryText.setOnClickListener(listener)
            }
            // These items get no click listener
            is ItemBpuTagBinding -> {}
            is ItemBpuMainBinding -> {}
            is ItemBpuHintBinding -> {}
            else -> {
                // Every other row is clickable as a whole, and the presenter's elementClick
                // switches on the clicked view's id, such as bpu_footer or bpu_grid.
                binding.root.setOnClickListener(listener)
            }
        }
    }
}

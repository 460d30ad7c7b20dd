/*
 * Handles a row tap: in batch mode it flips that SKU's checked state, then scans the whole list
 * and tells the view whether any SKU is checked.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

/**
 * 点击某一项时，批量模式下切换其选中状态，并通知是否有选中的项
 */
class SkuClickDispatcher(private val view: SkuTRecyclerView, private val enabled: Boolean) : SkuListAdapter.OnSkuItemClickListener {
    override fun onClick(data: ItemBatchSkuData) {
        if (data.isBatching.get()) {
            data.isChecked.set(!data.isChecked.get())
        }
        // Stays false for an empty or missing list, so the view is told false.
        var flag = false
        view.mListAdapter?.dataList?.forEach { skuData ->
            if (skuData.isChecked.get()) {
                flag = true
            }
        }
        view.mOnSkuItemClickListener?.onClick(flag)
    }
}

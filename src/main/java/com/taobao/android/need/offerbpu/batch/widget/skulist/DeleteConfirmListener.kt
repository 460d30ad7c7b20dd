/*
 * On confirming the delete dialog, finds this SKU's index in the parent view's adapter list,
 * removes it and notifies the adapter of that position, then calls the view's long-click listener.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

/**
 * 删除确认框的确认按钮点击事件，移除对应的sku条目
 */
internal class DeleteConfirmListener(val parent: SkuLongClickHandler, private val data: ItemBatchSkuData) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        // Starts at -1 and stays there when the list is null, so nothing is removed.
        var position: Int? = -1
        val list = parent.view.mListAdapter?.dataList
        list?.let {
            position = list?.indexOf(data)
        }
        position?.let {
            // 选中的索引有效
            if (it >= 0) {
                parent.view.mListAdapter?.dataList?.remove(data)
                parent.view.mListAdapter?.notifyItemRemoved(it)
            }
        }
        // Runs even when the entry was not found or no adapter exists.
        parent.view.mOnSkuItemLongClickListener?.onLongClick()
    }
}

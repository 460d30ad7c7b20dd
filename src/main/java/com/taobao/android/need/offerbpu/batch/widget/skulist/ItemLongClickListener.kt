/*
 * Forwards a long press on a SKU row to the adapter's long-click listener, passing the row's bound
 * SKU data.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.databinding.OfferBatchSkuBinding

/**
 * sku条目的长按点击事件
 */
internal class ItemLongClickListener(private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (null != adapter.getOnSkuItemLongClickListener()) {
            val data = (binding as OfferBatchSkuBinding).skuData
            // The listener's result decides whether the press is consumed; with no listener set,
            // it returns false.
            return adapter.getOnSkuItemLongClickListener()?.onLongClick(data) ?: false
        }
        return false
    }
}

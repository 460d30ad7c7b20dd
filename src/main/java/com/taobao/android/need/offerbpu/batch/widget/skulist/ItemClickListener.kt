/*
 * Forwards a tap on a SKU row to the adapter's item-click listener, passing the SKU data bound to
 * that row.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.databinding.OfferBatchSkuBinding

/**
 * sku条目的点击事件
 */
internal class ItemClickListener(private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When no listener is set, the tap is ignored.
        if (null != adapter.getOnSkuItemClickListener()) {
            val data = (binding as OfferBatchSkuBinding).skuData
            adapter.getOnSkuItemClickListener()?.onClick(data)
        }
    }
}

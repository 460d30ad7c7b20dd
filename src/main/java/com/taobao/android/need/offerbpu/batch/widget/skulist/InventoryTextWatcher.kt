/*
 * Pushes each edit of the inventory field into the bound SKU as an integer, then tells the
 * adapter's info-changed listener so the view's listeners see the new count.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.text.Editable
import android.text.TextWatcher
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.databinding.OfferBatchSkuBinding
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

/**
 * 对应sku的库存值变化的监听
 */
class InventoryTextWatcher(private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Fires on every keystroke; the text goes through ParseUtils.parseInt, and the listener is
     * notified even when the count did not change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ((binding as OfferBatchSkuBinding).skuData as ItemBatchSkuData).setInventoryCnt(ParseUtils.parseInt(s?.toString()))
        adapter.getOnSkuItemInfoChangedListener()?.onChanged()
    }
}

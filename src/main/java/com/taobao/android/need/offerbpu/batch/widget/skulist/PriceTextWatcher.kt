/*
 * Parses each edit of the price field to a Double and writes it to the bound SKU only when it
 * differs from the last parsed value, then notifies the adapter's info-changed listener.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.text.Editable
import android.text.TextWatcher
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.databinding.OfferBatchSkuBinding
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

/**
 * 对应sku的价格值变化的监听
 */
class PriceTextWatcher(private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : TextWatcher {
    /**
     * Holds the last parsed price and starts at 0.0, so a first edit that parses to 0.0 never
     * calls setPrice.
     */
    private var price = 0.0
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (price != ParseUtils.parseDouble(s?.toString())) {
            price = ParseUtils.parseDouble(s?.toString())
            ((binding as OfferBatchSkuBinding).skuData as ItemBatchSkuData).setPrice(ParseUtils.parseDouble(s?.toString()))
        }
        // Called on every change, even when the price is unchanged.
        adapter.getOnSkuItemInfoChangedListener()?.onChanged()
    }
}

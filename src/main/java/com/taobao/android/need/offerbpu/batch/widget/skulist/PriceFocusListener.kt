/*
 * Mirrors the price field's focus into the bound SKU's isFocused flag, and shows an empty hint
 * while focused and "0.00 " otherwise.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.view.View
import android.widget.EditText
import com.taobao.android.need.databinding.OfferBatchSkuBinding

/**
 * 价格edittext的焦点变化监听
 */
internal class PriceFocusListener(private val editText: EditText, private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (binding as OfferBatchSkuBinding).skuData?.isFocused?.set(hasFocus)
        // The unfocused hint keeps its trailing space.
        editText.hint = if (hasFocus) "" else "0.00 "
    }
}

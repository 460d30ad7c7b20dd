/*
 * Mirrors the inventory field's focus into the bound SKU's isFocused flag, and clears the "0" hint
 * while the field has focus.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.view.View
import android.widget.EditText
import com.taobao.android.need.databinding.OfferBatchSkuBinding

/**
 * 库存edittext的焦点变化监听
 */
internal class InventoryFocusListener(private val editText: EditText, private val adapter: SkuListAdapter, private val binding: ViewDataBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (binding as OfferBatchSkuBinding).skuData?.isFocused?.set(hasFocus)
        // The hint shows only when the field is empty.
        editText.hint = if (hasFocus) "" else "0"
    }
}

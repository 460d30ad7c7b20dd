/*
 * Sets the binding's sending flag to false when the view gains focus. Losing focus, or a binding
 * with no sending value, changes nothing.
 */
package com.taobao.android.need.easycomment

import android.view.View
import com.taobao.android.need.databinding.FragmentEasycommentBinding

/**
 * 输入聚焦之后清除sending状态
 */
internal class FocusClearListener(private val model: FragmentEasycommentBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) model.sending?.set(false)
    }

}

/*
 * Click handler that first focuses the delegate's brand input and then shows the soft keyboard for
 * that field.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.basic.utils.KeyboardUtils

class BrandFocusClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {
    override fun onClick(v: View?) {
        delegate.binding.brandInput.requestFocus()
        KeyboardUtils.showSoftInput(delegate.binding.root.context, delegate.binding.brandInput)
    }
}

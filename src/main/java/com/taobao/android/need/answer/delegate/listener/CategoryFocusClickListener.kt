/*
 * Click handler that first focuses the delegate's category input and then shows the soft keyboard
 * for that field.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.basic.utils.KeyboardUtils

class CategoryFocusClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {
    override fun onClick(v: View?) {
        delegate.binding.categoryInput.requestFocus()
        KeyboardUtils.showSoftInput(delegate.binding.root.context, delegate.binding.categoryInput)
    }
}

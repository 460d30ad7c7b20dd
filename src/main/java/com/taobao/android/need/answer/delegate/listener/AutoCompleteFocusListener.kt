/*
 * Opens the brand input's drop-down list whenever that field gains focus; losing focus does
 * nothing.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class AutoCompleteFocusListener(private val owner: AnswerTagDelegate) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            owner.binding.brandInput?.showDropDown()
        }
    }
}

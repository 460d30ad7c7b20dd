/*
 * When the category input gains focus, posts ShowCategoryDropDown to run 250 ms later and open its
 * suggestions; losing focus does nothing.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class CategoryFocusChangeListener(val delegate: AnswerTagDelegate): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            delegate.binding.categoryInput.postDelayed(ShowCategoryDropDown(this), 250)
        }
    }
}

/*
 * On gaining focus, builds a ShowLocationDropDown from this listener and posts it onto regionInput
 * to run 250 ms later; owner is internal so that runnable can reach it.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class RegionFocusChangeListener(internal val owner: AnswerTagDelegate) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            owner.binding.regionInput.postDelayed(ShowLocationDropDown(this), 250)
        }
    }
}

/*
 * On click, empties the delegate's region input by setting its text to null.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ClearLocationClickListener(val delegate: AnswerTagDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        delegate.binding.regionInput.setText(null)
    }
}

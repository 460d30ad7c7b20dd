/*
 * On click, empties the delegate's category input by setting its text to null.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ClearCategoryClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {
    override fun onClick(v: View?) {
        delegate.binding.categoryInput.setText(null)
    }
}

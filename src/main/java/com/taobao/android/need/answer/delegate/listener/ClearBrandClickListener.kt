/*
 * Empties the brand input, which makes the brand watcher hide the clear button.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ClearBrandClickListener(private val owner: AnswerTagDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.binding.brandInput.setText(null)
    }
}

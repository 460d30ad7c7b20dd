package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ClearNameClickListener(private val owner: AnswerTagDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This clears nameInput; a null argument leaves an empty string.
        owner.binding.nameInput.setText(null)
    }
}

package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ClearSecondTextClickListener(private val owner: AnswerTagDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This clears firstInput; a null argument leaves an empty string.
        owner.binding.nameInput.setText(null)
    }
}

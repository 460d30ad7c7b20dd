package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.basic.utils.KeyboardUtils

class NameFocusClickListener(private val owner: AnswerTagDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Focus moves first so the soft keyboard attaches to nameInput.
        owner.binding.nameInput.requestFocus()
        KeyboardUtils.showSoftInput(owner.binding.root.context, owner.binding.nameInput)
    }
}

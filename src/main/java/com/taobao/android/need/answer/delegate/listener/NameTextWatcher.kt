/*
 * Keeps the name field's clear button in step with its text. Empty text hides the button; any
 * other text shows it and sets the tips label to the black_33 colour. Only onTextChanged acts,
 * because the other two callbacks are empty.
 */
package com.taobao.android.need.answer.delegate.listener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class NameTextWatcher(private val owner: AnswerTagDelegate) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            owner.binding.nameClearButton.visibility = View.GONE
        } else {
            owner.binding.nameClearButton.visibility = View.VISIBLE
            owner.binding.nameTips.setTextColor(NeedUtils.getColor(R.color.need_color_black_33))
        }
    }
}

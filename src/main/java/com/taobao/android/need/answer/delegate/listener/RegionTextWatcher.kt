package com.taobao.android.need.answer.delegate.listener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class RegionTextWatcher(val delegate: AnswerTagDelegate): TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * The region clear button is shown only while the field holds text. Null or empty text hides
     * it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            delegate.binding.regionClearButton.visibility = View.GONE
        } else {
            delegate.binding.regionClearButton.visibility = View.VISIBLE
        }
    }


}

/*
 * Keeps the edit text's activated flag in step with whether it holds non-blank text, for
 * TextInputFocusListener to read.
 */
package com.taobao.android.need.postneed.widget

import android.text.Editable
import android.text.TextWatcher

class TextInputWatcher internal constructor(private val textInput: TextInput) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Text made only of whitespace counts as blank and clears the flag.
        if(s.isNullOrBlank()) {
            textInput.editText?.isActivated = false
        } else {
            textInput.editText?.isActivated = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

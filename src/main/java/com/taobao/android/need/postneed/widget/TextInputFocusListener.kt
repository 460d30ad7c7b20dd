/*
 * Switches the TextInput between its editing and resting looks as its edit text gains or loses
 * focus. It first forwards the event to the external listener.
 */
package com.taobao.android.need.postneed.widget

import android.view.View

internal class TextInputFocusListener(private val textInput: TextInput) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {

        // The external listener receives the TextInput as the view, not the edit text.
        textInput.mFocusChangeListener?.onFocusChange(textInput, hasFocus)

        if (hasFocus) {
            textInput.isCounterEnabled = true
            textInput.hint = textInput.mHint
            textInput.editText?.setMinimumWidth(textInput.mMinWidth)
            textInput.editText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            textInput.editText?.setTextColor(textInput.mColor)
        } else {
            textInput.isCounterEnabled = false
            // The activated flag is set by TextInputWatcher whenever the text is not blank.
            if(view.isActivated) {
                textInput.activate()
            } else {
                textInput.hint = textInput.mHint
                textInput.editText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textInput.editText?.setMinimumWidth(textInput.mMinWidth)
            }
        }
    }
}

/*
 * Limits an EditText to at most six integer digits and two decimal places. Before each edit it
 * remembers the text if that text matched, and after the edit it restores that text if the new
 * text no longer matches.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

open abstract class DecimalInputWatcher(private var editText: EditText): TextWatcher {
    /**
     * Matches "123456.78", "12.", "." and the empty string, and rejects "1234567" and "1.234".
     */
    private val decimalPattern: Pattern = Pattern.compile("^\\d{0,6}(\\.\\d{0,2})?$")
    private var lastValidText: CharSequence? = null

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        saveValidText(sequence)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

    }
    override fun afterTextChanged(editable: Editable?) {
        val isValid = isValidInput(editText.text.toString())
        val cursorPosition = editText.selectionStart
        if (!isValid) {
            // Calling setText here runs this watcher again, but the restored text matches, so the
            // second pass stops. With nothing saved the field is cleared, and the cursor then goes
            // to the end.
            editText.setText(lastValidText ?: "")
            editText.setSelection(editText.length())
        } else {
            // After a valid change, a cursor left at position 0 is moved to the end of the text.
            if (cursorPosition == 0) {
                editText.setSelection(editText.length())
            }
        }
    }
    private fun isValidInput(s: String): Boolean {
        return try {
            decimalPattern.matcher(s).matches()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun saveValidText(s: CharSequence?) {
        // Empty text is never saved, so lastValidText keeps its earlier value when the field was
        // empty before an edit.
        if (!TextUtils.isEmpty(s)) {
            val text = s?.toString() ?: ""
            if (isValidInput(text)) {
                lastValidText = s?.toString()
            }
        }
    }
}

package com.taobao.android.need.baseeditor

import android.text.Editable
import android.text.TextWatcher

/**
 * Single-line mode of the editor: line breaks typed or pasted into the text are removed.
 */
internal class SingleLineTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Each delete calls this watcher again; the loop looks the text up anew every time, so
        // what a nested call already removed is not looked for twice.
        while (true) {
            val i = s.indexOfFirst { it == '\n' || it == '\r' }
            if (i < 0) break
            s.delete(i, i + 1)
        }
    }
}

/*
 * A function object that finds the hint dialog's action view by id and casts it to TextView on
 * each invoke.
 */
package com.taobao.android.need.basic.widget

import android.view.View
import android.widget.TextView
import com.taobao.android.need.R

internal class HintDialogActionLazy(private val hintDialog: HintDialog) : () -> TextView {
    override fun invoke() = hintDialog.findViewById<View>(R.id.hint_dialog_action) as TextView
}

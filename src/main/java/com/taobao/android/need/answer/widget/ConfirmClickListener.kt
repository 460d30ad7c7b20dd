/*
 * Handles the confirm button: it notifies dialogListener if one is set, then always dismisses,
 * leaving the picture flags as they are.
 */
package com.taobao.android.need.answer.widget

import android.view.View

internal class ConfirmClickListener(private val dialog: AnswerFillInfoDialog): View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialog.dialogListener != null) {
            dialog.dialogListener?.onConfirmClick()
        }
        dialog.dismiss()
    }
}

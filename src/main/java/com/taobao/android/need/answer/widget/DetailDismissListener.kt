/*
 * Dismisses the given ReplyDetailDialog when the view it is attached to is clicked.
 */
package com.taobao.android.need.answer.widget

import android.view.View

internal class DetailDismissListener(private val dialog: ReplyDetailDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}

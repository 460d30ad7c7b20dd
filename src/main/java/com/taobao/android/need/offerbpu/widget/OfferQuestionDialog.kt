/*
 * Alert dialog that shows a title and a description in a custom layout, with one button that
 * closes it.
 */
package com.taobao.android.need.offerbpu.widget

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R

class OfferQuestionDialog(context: Context, title: String, desc: String) : AlertDialog(context) {

    private val contentView: View = View.inflate(context, R.layout.widget_dlg_offer_question, null)

    init {
        // Each lookup is skipped when its id is missing from the inflated layout.
        contentView.findViewById<View>(R.id.btn_dialog_positive)?.setOnClickListener(
                OfferQuestionDismissListener(this))

        contentView.findViewById<View>(R.id.tv_title)?.apply {
            (this as TextView).text = title
        }
        contentView.findViewById<View>(R.id.tv_desc)?.apply {
            (this as TextView).text = desc
        }
    }

    override fun show() {
        super.show()
        // The custom view is set after super.show(), since the first show installs the alert's own
        // layout, which would otherwise replace it.
        applyContentView()
    }

    private fun applyContentView() {
        window.setContentView(contentView)
    }
}

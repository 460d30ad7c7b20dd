/*
 * One-button confirm dialog: a custom layout is inflated at construction with the title and button
 * text, and it is installed into the window each time show runs.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R

class ConfirmDialog(context: Context, titleStr: CharSequence, positiveBtnStr: String, onPositiveBtnClickListener: () -> Unit) : AlertDialog(context) {

    private val contentView: View = View.inflate(context, R.layout.widget_dlg_yes, null).apply {
        findViewById<TextView>(R.id.tv_dialog_title).text = titleStr
        findViewById<TextView>(R.id.btn_dialog_positive).text = positiveBtnStr
        // Dismisses first, then runs the caller's callback.
        findViewById<View>(R.id.btn_dialog_positive).setOnClickListener {
            dismiss()
            onPositiveBtnClickListener()
        }
    }

    /**
     * The content view is set after super.show(), replacing what AlertDialog would otherwise
     * display.
     */
    override fun show() {
        super.show()
        applyContentView()
    }


    fun applyContentView() {
        window!!.setContentView(contentView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

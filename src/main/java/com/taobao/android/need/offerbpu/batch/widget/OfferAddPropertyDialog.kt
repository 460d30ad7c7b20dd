/*
 * Shows a non-cancelable alert dialog with a custom layout. The layout holds a title, one text
 * field capped at 10 characters, and positive and negative buttons. The constructor inflates the
 * layout and gives each button a listener object built from this dialog, and the positive one also
 * gets the caller's callback. show() then sets the inflated view as the window content and clears
 * window flags that would keep the field from taking focus.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.taobao.android.need.R

class OfferAddPropertyDialog(context: Context, title: String?, hint: String?, onPositiveBtnClickListener: OnPositiveBtnClickListener?) : AlertDialog(context) {
    private val dialogView: View = View.inflate(context, R.layout.widget_dlg_offer_add_property, null)
    internal val functionalityEditText: EditText = dialogView.findViewById(R.id.et_functionality) as EditText

    init {
        dialogView.findViewById<TextView>(R.id.tv_dialog_title)?.text = title
        functionalityEditText.hint = hint
        // Assigning the array replaces any filters set in the layout, so only the 10-character
        // limit applies.
        functionalityEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        val positiveButton = dialogView.findViewById(R.id.btn_dialog_positive) as AppCompatButton
        val negativeButton = dialogView.findViewById(R.id.btn_dialog_negative) as AppCompatButton
        positiveButton.setOnClickListener(AddPropertyDialogConfirmListener(this, onPositiveBtnClickListener))
        negativeButton.setOnClickListener(AddPropertyDialogCancelListener(this))
        // The back key does not cancel the dialog, so closing is left to code such as the button
        // listeners.
        this.setCancelable(false)
    }

    override fun show() {
        super.show()
        setDialogContent()
        val window = this.getWindow()
        // Clear these flags so the input field can take focus and bring up the soft keyboard
        val mask = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window.clearFlags(mask)
    }

    private fun setDialogContent() {
        this.getWindow().setContentView(dialogView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        functionalityEditText.clearFocus()
    }

    interface OnPositiveBtnClickListener {
        fun onClick(name: String?): Boolean
    }

    companion object
}

/*
 * Shows a non-cancelable dialog for editing a stock count and a price, filled in from the
 * constructor values. The constructor fills both fields, caps their lengths and attaches a price
 * text watcher. It also gives each button a listener object built from this dialog, and the
 * positive one also gets the caller's callback. show() sets the inflated view as the window
 * content and clears focus-blocking window flags so the fields can be typed into.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import com.taobao.android.need.R

class OfferInventoryPriceDialog(context: Context, inventoryCnt: Int?, price: Double?, onPositiveBtnClickListener: OnPositiveBtnClickListener?) : AlertDialog(context) {
    private val dialogView: View = View.inflate(context, R.layout.widget_dlg_offer_inventory_price, null)
    internal val inventoryEditText: EditText = dialogView.findViewById(R.id.et_inventory) as EditText
    internal val priceEditText: EditText = dialogView.findViewById(R.id.et_price) as EditText

    init {
        // A null count leaves the field empty, while a count such as 25 shows as "25".
        inventoryEditText.setText(inventoryCnt?.toString())
        // The filter is set after the text, so the 6-character cap limits later edits rather than
        // the initial value.
        inventoryEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        // Double.toString always keeps a decimal point, so a price of 100 appears as "100.0" and
        // 12.5 as "12.5".
        priceEditText.setText(price?.toString())
        priceEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        priceEditText.addTextChangedListener(PriceInputWatcher(priceEditText))
        val positiveButton = dialogView.findViewById(R.id.btn_dialog_positive) as AppCompatButton
        val negativeButton = dialogView.findViewById(R.id.btn_dialog_negative) as AppCompatButton
        positiveButton.setOnClickListener(InventoryPriceConfirmListener(this, onPositiveBtnClickListener))
        negativeButton.setOnClickListener(InventoryPriceCancelListener(this))
        this.setCancelable(false)
    }

    override fun show() {
        super.show()
        setDialogContent()
        val window = this.getWindow()
        // Clear these flags so the input fields can take focus and bring up the soft keyboard
        val mask = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window.clearFlags(mask)
    }

    private fun setDialogContent() {
        this.getWindow().setContentView(dialogView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inventoryEditText.clearFocus()
        priceEditText.clearFocus()
    }

    interface OnPositiveBtnClickListener {
        fun onClick(inventoryCnt: Int, price: Double)
    }
}

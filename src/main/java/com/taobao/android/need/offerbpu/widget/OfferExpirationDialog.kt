/*
 * Shows a custom dialog for choosing how long an offer stays valid. A unit picker (forever, day or
 * hour) sets the range and enabled state of a number picker. The constructor fills both pickers,
 * applies the starting unit and number, and wires the two buttons. The inflated content replaces
 * the dialog's own layout only in show, after super.show. The dialog cannot be cancelled with back
 * or by touching outside it.
 */
package com.taobao.android.need.offerbpu.widget

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.NumberPicker
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.StringPicker

class OfferExpirationDialog(context: Context,
                            currUnit: Int? = UNIT_FOREVER,
                            currNum: Int? = 0,
                            onPositiveBtnClickListener: OnPositiveBtnClickListener?): AlertDialog(context) {

    private val contentView: View = View.inflate(context, R.layout.widget_dlg_offer_expiration, null)
    
    internal val unitPicker: StringPicker
    internal val numberPicker: NumberPicker

    init {
        unitPicker = contentView.findViewById(R.id.sp_unit) as StringPicker
        numberPicker = contentView.findViewById(R.id.sp_number) as NumberPicker

        unitPicker.setOnValueChangedListener { _, _, newVal -> onUnitChanged(newVal) }
        unitPicker.setValues(labels)
        unitPicker.setValue(currUnit ?: UNIT_FOREVER)

        numberPicker.setEnabled(currUnit != UNIT_FOREVER)
        // Start from 0..0 so the picker has a defined range before onUnitChanged sets the real
        // one.
        numberPicker.setMaxValue(0)
        numberPicker.setMinValue(0)
        // A null unit falls back to forever, which leaves the number picker disabled at 0.
        onUnitChanged(currUnit ?: UNIT_FOREVER)
        // set after the range is known, otherwise the value is clamped
        numberPicker.setValue(currNum ?: 0)

        val btnPositive = contentView.findViewById(R.id.btn_dialog_positive) as AppCompatButton
        val btnNegative = contentView.findViewById(R.id.btn_dialog_negative) as AppCompatButton

        btnPositive.setOnClickListener(OfferExpirationPositiveListener(this, onPositiveBtnClickListener))
        btnNegative.setOnClickListener(OfferExpirationDismissListener(this))
        
        setCancelable(false)
    }

    override fun show() {
        super.show()
        // Set after super.show, so it replaces the layout AlertDialog installs when it is first
        // created.
        applyContentView()
    }

    private fun applyContentView() {
        window.setContentView(contentView)
    }
    
    /**
     * Maps a unit to a range: forever gives 0..0 and disabled, day 1..30, hour 1..23. Any other
     * value leaves the picker unchanged. NumberPicker clamps the current value into the new range,
     * so switching from day 30 to hour leaves 23.
     */
    internal fun onUnitChanged(unit: Int) {
        if (unit == UNIT_FOREVER) {
            numberPicker.setEnabled(false)
            numberPicker.setMaxValue(0)
            numberPicker.setMinValue(0)
        } else if (unit == UNIT_DAY) {
            numberPicker.setEnabled(true)
            numberPicker.setMaxValue(30)
            numberPicker.setMinValue(1)
        } else if (unit == UNIT_HOUR) {
            numberPicker.setEnabled(true)
            numberPicker.setMaxValue(23)
            numberPicker.setMinValue(1)
        }
    }
    
    /**
     * Callback handed to the positive-button listener, which receives a unit constant and a
     * number.
     */
    interface OnPositiveBtnClickListener {
        fun onClick(currUnit: Int, currNum: Int)
    }
    
    // Constants
    companion object {
        
        /**
         * Unit values double as unit picker indices, so 0, 1 and 2 must match the order of LABELS.
         */
        val UNIT_FOREVER = 0
        private var UNIT_DAY = 1
        val unitDay: Int
            get() = UNIT_DAY
        private var UNIT_HOUR = 2
        val unitHour: Int
            get() = UNIT_HOUR

        /**
         * Resolved once, when the companion object is first used.
         */
        val LABEL_FOREVER = NeedUtils.getString(R.string.offer_forever)
        val LABEL_DAY = NeedUtils.getString(R.string.offer_day)
        val LABEL_HOUR = NeedUtils.getString(R.string.offer_hour)

        /**
         * Order forever, day, hour matches unit values 0, 1, 2, because the picker's index is read
         * directly as the unit.
         */
        private val LABELS = arrayOf(LABEL_FOREVER, LABEL_DAY, LABEL_HOUR)
        val labels: Array<String>
            get() = LABELS
    }
}

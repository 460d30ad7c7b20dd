/*
 * Confirms the expiration dialog by closing it and then reporting the unit picker and number
 * picker values to the optional listener.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View

internal class OfferExpirationPositiveListener(
        private val dialog: OfferExpirationDialog,
        private val positiveListener: OfferExpirationDialog.OnPositiveBtnClickListener?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // With a null listener the click only closes the dialog.
        positiveListener?.onClick(dialog.unitPicker.value, dialog.numberPicker.value)
    }
}

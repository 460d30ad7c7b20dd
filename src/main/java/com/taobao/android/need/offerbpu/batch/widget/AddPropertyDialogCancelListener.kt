/*
 * Dismisses the add-property dialog when its cancel view is clicked.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View

internal class AddPropertyDialogCancelListener(private val dialog: OfferAddPropertyDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

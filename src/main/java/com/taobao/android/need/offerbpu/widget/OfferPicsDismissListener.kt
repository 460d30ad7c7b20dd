/*
 * Closes the given OfferPicsDialog on click and does nothing else.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View

internal class OfferPicsDismissListener(private val dialog: OfferPicsDialog) : View.OnClickListener {

    override fun onClick(v: android.view.View) {
        this.dialog.dismiss()
    }
}

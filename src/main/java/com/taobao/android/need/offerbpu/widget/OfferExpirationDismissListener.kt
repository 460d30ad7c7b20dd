/*
 * Closes the given OfferExpirationDialog on click and does nothing else.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View

internal class OfferExpirationDismissListener(private val dialog: OfferExpirationDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

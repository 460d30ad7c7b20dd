/*
 * Closes the given OfferQuestionDialog on click and does nothing else.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View

internal class OfferQuestionDismissListener(private val dialog: OfferQuestionDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

/*
 * Tells the optional listener to open the gallery, then closes the pics dialog.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View

internal class OfferPicsGalleryClickListener
(private val dialog: OfferPicsDialog,
 private val listener: OfferPicsDialog.DialogBtnClickListener?)
    : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onGalleryClick()
        dialog.dismiss()
    }
}

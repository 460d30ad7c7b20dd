/*
 * Dismisses the inventory-and-price dialog when its cancel view is clicked.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View

internal class InventoryPriceCancelListener(private val dialog: OfferInventoryPriceDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/*
 * Toggles the global-buyer sync flag in the bound data, scrolls the view down, and refreshes
 * whether publishing is allowed.
 */
package com.taobao.android.need.offerbpu

import android.view.View

internal class SyncBuyerClickListener(private val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.getBinding().getData().isSyncGlobalBuyer.set(!activity.getBinding().getData().isSyncGlobalBuyer.get())
        activity.showScrollViewDown()
        activity.refreshPublishState()
    }
}

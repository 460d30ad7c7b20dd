/*
 * Toolbar navigation click handler that runs the activity's back-press handling.
 */
package com.taobao.android.need.offerlist

import android.view.View

internal class ToolbarBackListener(val activity: OfferListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

/*
 * Calls the presenter's start method when the view is clicked.
 */
package com.taobao.android.need.offerbpu

import android.view.View

internal class StartClickListener(private val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.getPresenter().start()
    }
}

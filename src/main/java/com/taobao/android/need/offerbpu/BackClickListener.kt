/*
 * Treats a view click as a press of the activity's back key.
 */
package com.taobao.android.need.offerbpu

import android.view.View

internal class BackClickListener(private val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

/*
 * Routes any click on the attached view to the activity's back-press handling.
 */
package com.taobao.android.need.buyerbpu

import android.view.View

class BackClickListener(private val activity: BuyerBpuActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}

/*
 * Handles the click exactly like the activity's system back press.
 */
package com.taobao.android.need.bpu

class BpuBackClickListener(private val activity: BpuActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        activity.onBackPressed()
    }
}

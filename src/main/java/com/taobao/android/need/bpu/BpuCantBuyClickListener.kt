/*
 * Clears the cannot-buy data on the activity's binding, whichever view was clicked.
 */
package com.taobao.android.need.bpu

class BpuCantBuyClickListener(private val activity: BpuActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        activity.mBinding?.cantBuyData = null
    }
}

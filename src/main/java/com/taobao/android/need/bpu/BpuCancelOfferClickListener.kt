/*
 * Forwards the click straight to the presenter's cancelOffer action, ignoring the view.
 */
package com.taobao.android.need.bpu

class BpuCancelOfferClickListener(private val activity: BpuActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        activity.mPresenter.cancelOffer()
    }
}

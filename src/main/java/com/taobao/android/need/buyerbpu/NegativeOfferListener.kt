/*
 * Passes a click on the attached view to the presenter's negativeOffer action.
 */
package com.taobao.android.need.buyerbpu

import android.view.View

class NegativeOfferListener(private val activity: BuyerBpuActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        activity.requirePresenter().negativeOffer()
    }
}

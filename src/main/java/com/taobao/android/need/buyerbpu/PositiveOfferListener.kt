/*
 * Calls positiveOffer with the bound data's isQiuGou flag, or false when the binding or data is
 * null.
 */
package com.taobao.android.need.buyerbpu

import android.view.View

class PositiveOfferListener(private val activity: BuyerBpuActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        activity.requirePresenter().positiveOffer(activity.mBinding?.data?.isQiuGou ?: false)
    }
}

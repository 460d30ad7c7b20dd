/*
 * Turns the expiration dialog's chosen unit and number into a display label on the bound data, and
 * into the presenter's expireType and expireTime, then refreshes the publish state.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.widget.OfferExpirationDialog

/**
 * desc: applies the chosen expiration to the view model and the presenter
 */
class ExpirationDialogClickListener(private val activity : OfferActivity) : OfferExpirationDialog.OnPositiveBtnClickListener {

    override fun onClick(currUnit : Int, currNum : Int) {
        // An unrecognised unit shows the not_null string and leaves the presenter's fields
        // unchanged below. If expiration is null, no label is set.
        activity.getBinding().getData().expiration?.set(when {
            currUnit == OfferExpirationDialog.UNIT_FOREVER -> OfferExpirationDialog.LABEL_FOREVER
            currUnit == OfferExpirationDialog.unitDay -> "$currNum${OfferExpirationDialog.LABEL_DAY}"
            currUnit == OfferExpirationDialog.unitHour -> "$currNum${OfferExpirationDialog.LABEL_HOUR}"
            else -> NeedUtils.getString(R.string.not_null)
        })

        (activity.getPresenter() as OfferPresenter?)?.run {
            // Forever and hour both use type 0 and differ by time. Forever uses 0 and hour uses
            // currNum. For example, day with 3 gives type 1, time 3 and the label "3" followed by
            // LABEL_DAY.
            when {
                currUnit == OfferExpirationDialog.UNIT_FOREVER -> {
                    expireType = 0
                    expireTime = 0
                }
                currUnit == OfferExpirationDialog.unitDay -> {
                    expireType = 1
                    expireTime = currNum
                }
                currUnit == OfferExpirationDialog.unitHour -> {
                    expireType = 0
                    expireTime = currNum
                }
            }
        }

        activity.refreshPublishState()
    }
}

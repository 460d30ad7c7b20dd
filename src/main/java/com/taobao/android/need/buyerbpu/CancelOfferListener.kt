/*
 * Runs the presenter's cancelOffer when the positive button of a yes-or-no dialog is pressed.
 */
package com.taobao.android.need.buyerbpu

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

class CancelOfferListener(private val dialog: BuyerBpuActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        dialog.requirePresenter().cancelOffer()
    }
}

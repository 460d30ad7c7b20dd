/*
 * Confirms cancelling an offer. When the yes/no dialog's positive button is pressed, it casts the
 * finished-offer fragment's presenter to OfferListPresenter and asks it to cancel the held item.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.vm.OfferItemData

internal class CancelOfferConfirmListener(
        private val fragment: FinishOfferFragment,
        private val data: OfferItemData
) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        (fragment.mListPresenter as OfferListPresenter).cancelOffer(data)
    }
}

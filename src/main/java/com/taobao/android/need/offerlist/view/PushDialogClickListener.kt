/*
 * Turns a pick in the stop-pushing dialog into an OfferListPresenter.unableOffer call for the held
 * item. It passes WaitOfferFragment.WEEK_NOT_PUSH (0) or NEVER_PUSH (1).
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.vm.OfferItemData

internal class PushDialogClickListener(
        private val fragment: WaitOfferFragment,
        private val data: OfferItemData
) : NeedListDialog.ListItemClickListener {
    /**
     * Any other id, such as the dialog's push_cancel_action, makes no presenter call.
     */
    override fun onClick(id: Int) {
        when (id) {
            R.id.push_week_action -> (fragment.mListPresenter as OfferListPresenter).unableOffer(
                    WaitOfferFragment.WEEK_NOT_PUSH, data)
            R.id.push_never_action -> (fragment.mListPresenter as OfferListPresenter).unableOffer(
                    WaitOfferFragment.NEVER_PUSH, data)
        }
    }
}

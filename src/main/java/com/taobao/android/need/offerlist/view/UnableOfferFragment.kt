/*
 * Shows offers in the INVALID state as a tab of the offer list, using a presenter whose
 * MaishouTaskListComponent is built for that type. An OK result from the offer screen, or from
 * BuyerBpuActivity with RESULT_EDIT_OFFER, removes the row kept in mCheckedOfferItem. Other
 * results go to super. Actions are offered in a two-choice dialog.
 */
package com.taobao.android.need.offerlist.view

import android.app.Activity
import android.content.Intent
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.biz.MaishouTaskListComponent
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.android.need.basic.utils.NeedUtils

/**
 *@package: com.taobao.android.need.offerlist.view
 */
class UnableOfferFragment: BaseOfferListFragment() {

    companion object {

        fun newInstance() = UnableOfferFragment()
    }

    override fun injectPresenter(): OfferListPresenter =
            OfferListPresenter(
                    MaishouTaskListComponent(OfferItemData.OfferItemType.INVALID),
                    this
            )

    override fun provideTabTitle(): String = NeedUtils.getString(R.string.title_unable_offer)

    override fun selfSpm(): String = "a312c.8223911.0.0"

    override fun selfPageName(): String = "Page_Wufabaojia"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // OK results are handled only here and never reach super.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == OFFER_REQUEST_CODE) {
                showItemRemoved(mCheckedOfferItem)
            } else if(requestCode == BUYER_BPU_REQUEST_CODE) {
                // A missing Intent leaves edit null, so nothing is removed.
                val edit = data?.getIntExtra(BuyerBpuActivity.KEY_RESULT, 0)
                if (edit == BuyerBpuActivity.RESULT_EDIT_OFFER)
                    showItemRemoved(mCheckedOfferItem)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showOfferAction(model: OfferItemData) {
        // UnableOfferItemClickListener gets the fragment and the row so the chosen action can call
        // back into it.
        NeedListDialog(
                this.context,
                UnableOfferItemClickListener(this, model),
                R.layout.widget_dlg_offer_unable,
                R.id.offer_immediately_action,
                R.id.offer_cancel_action
        ).show()
    }
}

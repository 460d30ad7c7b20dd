/*
 * Tab for expired offers: its presenter loads items of type CANCEL, and returning from an offer
 * screen may drop the opened row. Long-pressing a row opens a reaction dialog.
 */
package com.taobao.android.need.offerlist.view

import android.app.Activity
import android.content.Intent
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.biz.MaishouTaskListComponent
import com.taobao.android.need.offerlist.vm.OfferItemData

/***
 * 已经过期的任务列表
 */
class ExpiredOfferFragment : BaseOfferListFragment() {
    companion object {
        fun newInstance(): ExpiredOfferFragment {
            return ExpiredOfferFragment()
        }
    }

    override fun injectPresenter(): OfferListPresenter {
        // The presenter's list component receives OfferItemType.CANCEL.
        return OfferListPresenter(MaishouTaskListComponent(OfferItemData.OfferItemType.CANCEL), this)
    }

    override fun provideTabTitle(): String {
        return NeedUtils.getString(R.string.title_expired_offer)
    }

    override fun selfSpm(): String = "a312c.8223908.0.0"

    override fun selfPageName(): String = "Page_Shixiao"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results other than RESULT_OK reach super; OK results carrying other request codes
        // stop here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OFFER_REQUEST_CODE) {
                showItemRemoved(mCheckedOfferItem)
            } else if (requestCode == BUYER_BPU_REQUEST_CODE) {
                // A missing Intent makes this null, which matches no branch, so the row stays.
                when (data?.getIntExtra(BuyerBpuActivity.KEY_RESULT, 0)) {
                    BuyerBpuActivity.RESULT_EDIT_OFFER -> showItemRemoved(mCheckedOfferItem)
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reached from the adapter's long press, which leaves out global offers;
     * ExpiredOfferClickListener receives this fragment and the pressed row.
     */
    override fun showOfferAction(model: OfferItemData) {
        NeedListDialog(context, ExpiredOfferClickListener(this, model),
                R.layout.widget_dlg_offer_reaction, R.id.offer_reaction,
                R.id.offer_cancel_action)
                .show()
    }
}

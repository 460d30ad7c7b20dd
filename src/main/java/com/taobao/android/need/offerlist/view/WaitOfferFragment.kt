/*
 * Fragment for the waiting-for-offer list, built on BaseOfferListFragment with a presenter fed by
 * a task component of WAIT items. Tapping an item's action opens a dialog handled by
 * WaitOfferItemClickListener. Choosing unable there opens the not-push dialog, whose pick reaches
 * the presenter through PushDialogClickListener with WEEK_NOT_PUSH or NEVER_PUSH. A successful
 * return from the offer screen or the buyer product screen removes the checked item from the list.
 * After each page reload, a tip banner shows the response's total count, or hides when the adapter
 * is empty.
 */
package com.taobao.android.need.offerlist.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.biz.MaishouTaskListComponent
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.MaishouTaskResponse

/**
 *
 * 待报价列表
 *
 */
class WaitOfferFragment : BaseOfferListFragment() {

    companion object {

        /**
         * Codes that PushDialogClickListener hands to OfferListPresenter.unableOffer for the week
         * and never choices.
         */
        const val WEEK_NOT_PUSH = 0
        const val NEVER_PUSH = 1

        fun newInstance(): WaitOfferFragment = WaitOfferFragment()

    }

    override fun injectPresenter(): OfferListPresenter {
        // The component is tagged with the WAIT item type and handed to the presenter together
        // with this fragment.
        val taskComponent = MaishouTaskListComponent(OfferItemData.OfferItemType.WAIT)
        return OfferListPresenter(taskComponent, this)
    }

    override fun injectLayoutRes() = R.layout.fragment_wait_offer_list

    override fun provideTabTitle() = NeedUtils.getString(R.string.title_wait_offer)

    override fun selfSpm(): String {
        return "a312c.8223835.0.0"
    }

    override fun selfPageName(): String {
        return "Page_Daibaojia"
    }

    /**
     * Only RESULT_OK is handled here, and any other result code goes to the superclass. An OK
     * offer result always removes mCheckedOfferItem. An OK buyer product result removes it only
     * when KEY_RESULT equals RESULT_NO_OFFER, and a missing extra reads as 0. OK results with any
     * other request code are dropped without calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BaseOfferListFragment.OFFER_REQUEST_CODE) {
                showItemRemoved(mCheckedOfferItem)
            } else if (requestCode == BaseOfferListFragment.BUYER_BPU_REQUEST_CODE && data != null && data.getIntExtra(
                    BuyerBpuActivity.KEY_RESULT, 0) == BuyerBpuActivity.RESULT_NO_OFFER) {
                showItemRemoved(mCheckedOfferItem)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showPageReload(receivedData: List<OfferItemData>?, result: MaishouTaskResponse?) {
        super.showPageReload(receivedData, result)
        // view is null when the fragment has no view, so the tip update is skipped.
        view?.let { view ->
            view.findViewById<View>(R.id.wait_offer_list_tip_layout)?.let {
                var isGone = true
                // Example: with 3 items and totalSize 20, offer_wait_cnt is filled with "20" and
                // the layout shows. With a null response, the argument becomes the string "null".
                // With 0 items, the layout is hidden.
                if (mListAdapter.itemCount != 0) {
                    it.findViewById<TextView>(R.id.wait_offer_tip)?.let {
                        it.text = NeedUtils.getString(R.string.offer_wait_cnt, result?.totalSize.toString())
                    }
                    isGone = false
                }
                it.visibility = if (isGone) View.GONE else View.VISIBLE
            }
        }
    }

    override fun showOfferAction(model: OfferItemData) {
        // The cancel id goes to the dialog too, but the listener acts only on the immediate and
        // unable ids.
        NeedListDialog(context, WaitOfferItemClickListener(this, model), R.layout.widget_dlg_offer_wait, R.id.offer_immediately_action, R.id.offer_unable_action, R.id.offer_cancel_action).show()
    }

    /**
     * Called by WaitOfferItemClickListener when the unable item is picked.
     */
    fun showNotPushDialog(model: OfferItemData) {

        NeedListDialog(context, PushDialogClickListener(this, model), R.layout.widget_dlg_not_push, R.id.push_week_action, R.id.push_never_action, R.id.push_cancel_action).show()

    }

}

/*
 * Shows the offers in the FINISH state as one tab of the offer list, with the list, paging and row
 * handling inherited from BaseOfferListFragment. The presenter loads rows through a
 * MaishouTaskListComponent built for that state. After each reload, a tip bar shows the server's
 * total count and a sort button, but only when the list has rows. An action dialog leads on to
 * editing the offer in BuyerBpuActivity or to a cancel confirmation. When BuyerBpuActivity reports
 * that the offer was cancelled, the row held in mCheckedOfferItem is removed.
 */
package com.taobao.android.need.offerlist.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.biz.MaishouTaskListComponent
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.MaishouTaskResponse

/**
 *@package: com.taobao.android.need.offerlist.view
 */
class FinishOfferFragment: BaseOfferListFragment() {

    companion object {

        fun newInstance() = FinishOfferFragment()
    }

    /**
     * The item type given to the component is what ties this tab to finished offers;
     * UnableOfferFragment builds the same presenter with INVALID.
     */
    override fun injectPresenter(): OfferListPresenter =
            OfferListPresenter(
                    MaishouTaskListComponent(OfferItemData.OfferItemType.FINISH),
                    this
            )

    override fun injectLayoutRes(): Int = R.layout.fragment_finish_offer_list

    override fun provideTabTitle(): String = NeedUtils.getString(R.string.title_already_offer)

    override fun selfSpm(): String = "a312c.8223903.0.0"

    override fun selfPageName(): String = "Page_Yibaojia"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the buyer BPU request code that carries data is looked at here.
        // super is still called for every result.
        if(requestCode == BaseOfferListFragment.BUYER_BPU_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val edit = data.getIntExtra(BuyerBpuActivity.KEY_RESULT, 0)
            if(edit == BuyerBpuActivity.RESULT_CANCEL_OFFER)
                showItemRemoved(mCheckedOfferItem)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showPageReload(receivedData: List<OfferItemData>?, result: MaishouTaskResponse?) {
        // super runs first, so the adapter already holds the new rows when itemCount is read
        // below.
        super.showPageReload(receivedData, result)

        view?.run {
            findViewById<View>(R.id.finish_offer_list_tip_layout)?.apply {
                // An empty list hides the whole tip bar, including the sort button.
                visibility = if(mListAdapter.itemCount == 0) View.GONE else View.VISIBLE
                if(visibility == View.VISIBLE) {
                    // The count comes from the response's totalSize, not from the adapter's item
                    // count, so it can be larger than the number of rows loaded so far.
                    findViewById<TextView>(R.id.finish_offer_tip)?.text = NeedUtils.getString(R.string.offer_finish_cnt, result?.totalSize.toString())
                    // A new listener holding this fragment is set on every reload that shows the
                    // bar.
                    findViewById<View>(R.id.finish_offer_sort_btn)?.setOnClickListener(SortClickListener(this@FinishOfferFragment))
                }
            }
        }
    }

    override fun showOfferAction(model: OfferItemData) {
        // The dialog's layout has three action ids. FinishOfferItemClickListener gets both the
        // fragment and the row, so the chosen action can call back into this fragment.
        NeedListDialog(
                this.context,
                FinishOfferItemClickListener(this, model),
                R.layout.widget_dlg_offer_finish,
                R.id.offer_modify_action,
                R.id.offer_revert_action,
                R.id.offer_cancel_action
        ).show()
    }

    /**
     * On confirm, CancelOfferConfirmListener acts on the given row, with the fragment passed
     * along.
     */
    fun showCancelDialog(model: OfferItemData) {
        NeedYesOrNoDialog(
                this.context,
                NeedUtils.getString(R.string.tip_cancel_offer_dialog),
                NeedUtils.getString(R.string.confirm),
                NeedUtils.getString(R.string.cancel),
                CancelOfferConfirmListener(this, model)
        ).show()
    }
}

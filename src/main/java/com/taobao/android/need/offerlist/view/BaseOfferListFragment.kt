/*
 * Shared base for offer list fragments that fills a list with OfferItemData rows and routes clicks
 * to mListPresenter. Each subclass builds its presenter in injectPresenter during onCreate and
 * gives showOfferAction for long presses. Opening an offer stores the row in mCheckedOfferItem and
 * starts an activity for a result under one of two request codes. A subclass's onActivityResult
 * can then pass that stored row to showItemRemoved to drop it from the adapter.
 */
package com.taobao.android.need.offerlist.view

import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.offerbpu.OfferActivity
import com.taobao.android.need.offerglobal.GlobalOfferActivity
import com.taobao.android.need.offerlist.OfferListContract
import com.taobao.android.need.offerlist.OfferListPresenter
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.MaishouTaskResponse

/**
 * 公共方法
 */
abstract class BaseOfferListFragment : ListFragment<OfferItemData, MaishouTaskResponse>(), OfferListContract.View, ATabFragmentView {
    /**
     * Request codes that let onActivityResult tell which launched screen is replying.
     */
    companion object {
        const val OFFER_REQUEST_CODE = 239
        const val BUYER_BPU_REQUEST_CODE = 255
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the presenter this returns is not kept in a field here.
        injectPresenter()
    }

    /**
     * Subclasses build the presenter for their list type here; it is called once per onCreate.
     */
    abstract fun injectPresenter(): OfferListPresenter

    override fun injectAdapter(): ListAdapter<OfferItemData> {
        // global offers get no long-press actions
        return OfferListAdapter(
                arrayListOf(), { view, i, data -> mListPresenter.elementClick(view, i, data) },
                { _, data -> if (data != null && data.bpuForumData.isGlobalOffer != true) showOfferAction(data) })
    }

    override fun showOperateFail() {
        NeedUtils.toast(NeedUtils.getString(R.string.operate_fail))
    }

    /**
     * A null model, for example when no row was opened yet, is ignored.
     */
    override fun showItemRemoved(model: OfferItemData?) {
        if (model != null)
            (mListAdapter as OfferListAdapter).removeItem(model)
    }

    /**
     * The row is remembered before launching, so a later result can act on it.
     */
    override fun showBuyerBpuActivity(model: OfferItemData) {
        mCheckedOfferItem = model
        NeedUtils.fromSpm(selfSpm())
        startActivityForResult(BuyerBpuActivity.buildIntent(activity, model.bpuForumData.bpuId, model.bpuForumData.picId,
                model.bpuForumData.answerId, model.bpuForumData.userId, model.bpuForumData.itemId), BUYER_BPU_REQUEST_CODE)
    }

    override fun showOfferActivity(model: OfferItemData) {
        mCheckedOfferItem = model
        NeedUtils.fromSpm(selfSpm())
        // Compared with true because isGlobalOffer is nullable; null counts as not global.
        if (model.bpuForumData.isGlobalOffer == true)
            // Global offers open through a URI built from the answer, user and picture ids, with 0
            // as the item id.
            GlobalOfferActivity.startForResultFromFragment(this,
                    Uri.parse(NeedApplication.sApplication.getString(R.string.native_offer_global,
                            model.bpuForumData.answerId, model.bpuForumData.userId, model.bpuForumData.picId, 0L)),
                    StoreMatchingFragment.OFFER_REQUEST_CODE)
        else
            startActivityForResult(
                    OfferActivity.createIntent(
                            activity, "", model.bpuForumData.bpuId, model.bpuForumData.picId, model.bpuForumData.userId,
                            model.bpuForumData.answerId, model.bpuForumData.itemId),
                    OFFER_REQUEST_CODE)
    }

    /**
     * Reuses the base adapter and adds long-press handling; it is itself the long-click listener
     * for every row.
     */
    class OfferListAdapter(dataList: ArrayList<OfferItemData>, elementClick: (view: View, position: Int, model: OfferItemData?) -> Unit,
                           private val elementLongClick: (view: View, model: OfferItemData) -> Unit) :
            ListAdapter<OfferItemData>(dataList, elementClick), View.OnLongClickListener {

        /**
         * An item no longer in the list is ignored. Removing by the found index keeps
         * notifyItemRemoved in step with dataList; the rows that moved up are bound again so their
         * position tags stay right.
         */
        fun removeItem(item: OfferItemData) {
            val idx = dataList.indexOf(item)
            if (idx >= 0) {
                dataList.removeAt(idx)
                notifyItemRemoved(idx)
                // Example: with 5 rows, removing index 1 leaves 4 rows, so rows 1 to 3 (count 3)
                // are bound again.
                notifyItemRangeChanged(idx, dataList.size - idx)
            }
        }

        /**
         * FINISH and CANCEL rows use the value-list layout; every other type uses the plain offer
         * row layout.
         */
        override fun getLayoutRes(position: Int): Int {
            return when (dataList[position].type) {
                OfferItemData.OfferItemType.FINISH, OfferItemData.OfferItemType.CANCEL -> R.layout.item_offer_value_list
                else -> R.layout.item_offer_list
            }
        }

        override fun bindItem(holder: ItemHolder, position: Int) {
            super.bindItem(holder, position)
            // Tags the row view with its item after the base binding, so onLongClick can read it
            // back; removeItem's rebinding keeps this tag current.
            holder.itemView.setTag(R.id.offer_list_item_tag_key, dataList[position])
        }

        override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
            super.setItemClickListener(binding, listener)
            // Long clicks are attached once per binding, next to the base click listener.
            binding.root.setOnLongClickListener(this)
        }

        override fun onLongClick(v: View): Boolean {
            val data = v.getTag(R.id.offer_list_item_tag_key)
            // Returns true to consume the press only when the tag holds an OfferItemData; any
            // other tag lets the press pass on.
            return if (data is OfferItemData) {
                elementLongClick(v, data)
                true
            } else false
        }
    }

    /**
     * Last row opened through either launch method; stays null until one runs.
     */
    protected var mCheckedOfferItem: OfferItemData? = null
}

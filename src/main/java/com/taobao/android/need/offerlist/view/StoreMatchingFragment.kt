/*
 * Lists store items matched to offers in a tab, using ListFragment for loading and paging.
 * StoreMatchingPresenter is built in onCreate over a StoreMatchingListComponent. Taps on a row go
 * to the presenter. A long press opens a two-action dialog through StoreMatchingItemClickListener.
 * From there the fragment opens an offer screen (global or normal) or BuyerBpuActivity for a
 * result. Before each launch the row is kept in mCheckedOfferItem, so that an OK result can remove
 * that row from StoreMatchingAdapter. The adapter also fills each row's nested list of similar
 * items, and reuses child views that are already inflated.
 */
package com.taobao.android.need.offerlist.view

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.listmvvm.DividerItemDecoration
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import com.taobao.android.need.databinding.ItemStoreMatchingListBinding
import com.taobao.android.need.databinding.ItemStoreMatchingSimilarBinding
import com.taobao.android.need.offerbpu.OfferActivity
import com.taobao.android.need.offerglobal.GlobalOfferActivity
import com.taobao.android.need.offerlist.StoreMatchingContract
import com.taobao.android.need.offerlist.StoreMatchingPresenter
import com.taobao.android.need.offerlist.biz.StoreMatchingListComponent
import com.taobao.android.need.offerlist.vm.StoreItemData
import com.taobao.android.need.offerlist.vm.StoreMatchingResponse

/**
 *@package: com.taobao.android.need.offerlist.view
 */
class StoreMatchingFragment: ListFragment<StoreItemData, StoreMatchingResponse>(), StoreMatchingContract.View, ATabFragmentView {

    /**
     * Set just before either activity is launched, and read in onActivityResult. While it is still
     * null, showItemRemoved does nothing.
     */
    private var mCheckedOfferItem: StoreItemData? = null

    companion object {

        /**
         * The two request codes must differ, because onActivityResult picks its handling by code
         * alone.
         */
        const val OFFER_REQUEST_CODE = 0xEF

        const val BUYER_BPU_REQUEST_CODE = 0xF1

        fun newInstance() = StoreMatchingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built after super.onCreate and gets this fragment as its view. The
        // instance is not stored in this method.
        StoreMatchingPresenter(StoreMatchingListComponent(), this)
    }

    override fun injectLayoutRes(): Int = R.layout.fragment_store_matching_list

    /**
     * The adapter starts with an empty list. Taps are forwarded to mListPresenter. A long press
     * with no data on the row is ignored, and otherwise opens the action dialog.
     */
    override fun injectAdapter(): ListAdapter<StoreItemData> =
            StoreMatchingAdapter(
                    arrayListOf(),
                    { view, i, data -> mListPresenter.elementClick(view, i, data) },
                    { view, data -> data?.let { showOfferAction(data) } }
            )

    override fun injectItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(activity)
    }

    override fun provideTabTitle(): String = NeedUtils.getString(R.string.title_store_matching_offer)

    override fun selfSpm(): String = "a312c.8223869.0.0"

    override fun selfPageName(): String = "Page_Dianneipipei"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only non-OK results reach super. OK results are handled entirely here.
        if(resultCode == Activity.RESULT_OK) {
            // An OK result from either offer screen removes the row, whatever data came back.
            if (requestCode == OFFER_REQUEST_CODE) {
                showItemRemoved(mCheckedOfferItem)
            } else if(requestCode == BUYER_BPU_REQUEST_CODE) {
                // If data is null, edit is null and can't equal RESULT_EDIT_OFFER, so the row
                // stays.
                val edit = data?.getIntExtra(BuyerBpuActivity.KEY_RESULT, 0)
                if (edit == BuyerBpuActivity.RESULT_EDIT_OFFER)
                    showItemRemoved(mCheckedOfferItem)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The cast relies on injectAdapter always returning a StoreMatchingAdapter.
     */
    fun showItemRemoved(model: StoreItemData?) {
        model?.let {
            (mListAdapter as StoreMatchingAdapter).removeItem(it)
        }
    }

    override fun showPageReload(receivedData: List<StoreItemData>?, result: StoreMatchingResponse?) {
        // super fills the adapter first, so itemCount below reflects this reload.
        super.showPageReload(receivedData, result)

        view?.run {
            findViewById<View>(R.id.store_matching_list_tip_layout)?.apply {
                // Without a response body the block is skipped, and the tip bar keeps whatever
                // visibility it had before.
                result?.data?.response?.let { response ->
                    visibility = if(mListAdapter.itemCount == 0) View.GONE else View.VISIBLE
                    if(visibility == View.VISIBLE) {
                        // The count shown is the response's total, not the number of rows loaded.
                        findViewById<TextView>(R.id.store_matching_tip)?.text = NeedUtils.getString(R.string.offer_wait_cnt, response.total.toString())
                        findViewById<View>(R.id.store_matching_help_btn)?.setOnClickListener(StoreHelpClickListener(this@StoreMatchingFragment))
                    }
                }
            }
        }
    }

    fun showOfferActivity(model: StoreItemData) {
        // The row must be kept before launching, because the result comes back later in
        // onActivityResult.
        mCheckedOfferItem = model
        // The page's spm is passed on before this page is left.
        NeedUtils.fromSpm(selfSpm())

        // A null isGlobalOffer counts as not global.
        if(model.bpuForumData.isGlobalOffer ?: false) {
            // A global offer opens from a URI formatted from native_offer_global with the answer
            // id, user id, picture id and 0L.
            GlobalOfferActivity.startForResultFromFragment(
                    this,
                    Uri.parse(NeedApplication.sApplication.getString(R.string.native_offer_global, model.bpuForumData.answerId, model.bpuForumData.userId, model.bpuForumData.picId, 0L)),
                    OFFER_REQUEST_CODE
            )
        } else {
            // Both branches use OFFER_REQUEST_CODE, so their results are handled in the same way.
            startActivityForResult(OfferActivity.createIntent(activity, "", model.bpuForumData.bpuId, model.bpuForumData.picId, model.bpuForumData.userId, model.bpuForumData.answerId, model.bpuForumData.itemId), OFFER_REQUEST_CODE)
        }
    }

    override fun showBuyerBpuActivity(model: StoreItemData) {
        mCheckedOfferItem = model
        NeedUtils.fromSpm(selfSpm())
        // Only a RESULT_EDIT_OFFER answer from this screen removes the row.
        startActivityForResult(BuyerBpuActivity.buildIntent(activity, model.bpuForumData.bpuId, model.bpuForumData.picId, model.bpuForumData.answerId, model.bpuForumData.userId, model.bpuForumData.itemId), BUYER_BPU_REQUEST_CODE)
    }

    override fun showOfferAction(model: StoreItemData) {
        // Two actions, immediate offer and cancel, in the same dialog layout that
        // UnableOfferFragment uses.
        NeedListDialog(
                this.context,
                StoreMatchingItemClickListener(this, model),
                R.layout.widget_dlg_offer_unable,
                R.id.offer_immediately_action,
                R.id.offer_cancel_action
        ).show()
    }

    /**
     * The adapter acts as the long-click listener of every row and passes the row's data on to
     * elementLongClick.
     */
    class StoreMatchingAdapter(
            dataList: ArrayList<StoreItemData>,
            elementClick: (View, Int, StoreItemData?) -> Unit,
            elementLongClick: (View, StoreItemData?) -> Unit
    ): ListAdapter<StoreItemData>(dataList, elementClick), View.OnLongClickListener {

        private val elementLongClickListener: (View, StoreItemData?) -> Unit
        private val inflater: LayoutInflater

        init {
            elementLongClickListener = elementLongClick
            // A single inflater from the application context serves every similar-item view.
            inflater = LayoutInflater.from(NeedApplication.sApplication)
        }

        /**
         * Every row uses one layout, whatever its index.
         */
        override fun getLayoutRes(index: Int): Int = R.layout.item_store_matching_list

        override fun bindItem(holder: ItemHolder, position: Int) {
            super.bindItem(holder, position)

            (holder.getBinding() as ItemStoreMatchingListBinding).let {
                // The views are tagged with their row's data, so onLongClick and the presenter can
                // find the item from the view alone.
                it.itemContainer.setTag(R.id.offer_list_item_tag_key, dataList[position])
                it.emptyHintLayout.setTag(R.id.offer_list_item_tag_key, dataList[position])
                it.foldToggle.setTag(R.id.offer_list_item_tag_key, dataList[position])
                // A null or empty similar list skips the title text and the nested rows.
                if((dataList[position].similarList?.size ?: 0) > 0) {
                    it.foldToggle.text = NeedUtils.getString(R.string.tip_similar_cnt, dataList[position].similarList!!.size.toString())

                    // drop the surplus rows left over from a recycled view
                    val diff = it.similarContainer.childCount - dataList[position].similarList!!.size
                    if(diff > 0)
                        for(i in 0..(diff - 1))
                            it.similarContainer.removeViewAt(0)

                    // i is the child index that matches each similar item. For example, with 1
                    // child and 3 items, child 0 is bound again and two more are inflated.
                    var i = 0
                    dataList[position].similarList!!.forEach {item ->
                        (it.similarContainer.getChildAt(i)?.tag as? ItemStoreMatchingSimilarBinding).run {
                            if(this != null)
                                // The child's binding, kept in its tag, takes the new item.
                                setVariable(13, item)
                            else {
                                // The view is inflated straight into the container. Its binding is
                                // stored as the root's tag, so the next bind finds it through
                                // getChildAt(i).tag.
                                DataBindingUtil.inflate<ItemStoreMatchingSimilarBinding>(inflater, R.layout.item_store_matching_similar, it.similarContainer, true).let {
                                    it.setVariable(13, item)
                                    it.root.tag = it
                                }
                            }
                        }
                        ++i
                    }
                }
            }
        }

        /**
         * Unknown items are ignored. The rows below the removed one are bound again, so their
         * position tags stay right.
         */
        fun removeItem(item: StoreItemData) {
            // indexOf compares with equals, so an equal item in another position would match the
            // first one found.
            val index = dataList.indexOf(item)
            if(index >= 0) {
                dataList.removeAt(index)
                notifyItemRemoved(index)
                // Example: removing index 1 when 4 rows remain afterwards re-binds the 3 rows from
                // index 1 on.
                notifyItemRangeChanged(index, dataList.size - index)
            }
        }

        override fun onLongClick(v: View): Boolean {
            // The tag is the one set on itemContainer in bindItem.
            val data = v.getTag(R.id.offer_list_item_tag_key) as? StoreItemData
            // The press counts as consumed only when the view carries a row item. Otherwise false
            // lets the event go on.
            return data?.let {
                elementLongClickListener.invoke(v, it)
                true
            } ?: false
        }

        /**
         * The item container, the empty hint and the similar-items title (which folds the list) get
     * the click listener, but only the item container handles long clicks.
         */
        override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
            binding as ItemStoreMatchingListBinding
            binding.itemContainer.apply {
                setOnClickListener(listener)
                setOnLongClickListener(this@StoreMatchingAdapter)
            }
            binding.emptyHintLayout.setOnClickListener(listener)
            binding.foldToggle.setOnClickListener(listener)
        }
    }
}

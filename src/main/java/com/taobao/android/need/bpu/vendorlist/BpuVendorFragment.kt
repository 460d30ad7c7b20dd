/*
 * Shows vendors for a bpu in a bottom sheet with a header, a list, a load-more footer and a beg
 * footer. showAt stores the header image and price, hands the identifiers to the presenter and
 * shows the sheet. onCreateView then builds the binding and adapter from them, and
 * onActivityCreated starts the presenter. The presenter pushes pages back through the showPage
 * callbacks. Footer taps reach the presenter through the two listener classes, and onDestroy
 * clears the presenter.
 */
package com.taobao.android.need.bpu.vendorlist

import android.databinding.ObservableInt
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.bpu.vendorlist.vm.VendorData
import com.taobao.android.need.bpu.vm.BpuOfferData
import com.taobao.android.need.databinding.FragmentBpuOfferBinding
import com.taobao.need.acds.answer.response.AnswerItemListResponse
import kotlin.properties.Delegates

class BpuVendorFragment : BottomSheetDialogFragment(), BpuVendorContract.View {

    /**
     * Held from showAt until onCreateView copies them into the header binding, so they must be set
     * before the view is created.
     */
    private var mPrice: CharSequence? = null
    private var mImgUrl: String? = null

    private class VendorAdapter(dataList: ArrayList<VendorData>, elementClick: (view: View, position: Int, element: VendorData) -> Unit)
        : ListAdapter<VendorData>(dataList, elementClick) {
        override fun getLayoutRes(viewType: Int) = R.layout.item_bpu_vendor
    }

    /**
     * The notNull delegate throws if this is read before setPresenter. It is internal so the
     * footer listeners can reach it.
     */
    internal var mListPresenter: BpuVendorContract.Presenter by Delegates.notNull()

    /**
     * Assigned in onCreateView; any showPage callback before that throws.
     */
    private var mAdapter: VendorAdapter by Delegates.notNull()

    private var mMore: View? = null
    private var mBeg: TextView? = null

    private var mBinding: FragmentBpuOfferBinding by Delegates.notNull()

    override fun setPresenter(presenter: ListContract.Presenter<VendorData>) {
        // Throws ClassCastException if the presenter does not implement the vendor contract.
        mListPresenter = presenter as BpuVendorContract.Presenter
    }

    override fun getPresenter(): ListContract.Presenter<VendorData> {
        return mListPresenter
    }

    override fun showAt(img: String?, price: CharSequence?, bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long, param: String?, manager: FragmentManager) {
        mImgUrl = img
        mPrice = price
        mListPresenter.fixRequest(bpuId, picId, answerId, userId, recordId, param)
        // If the sheet is already attached it is dismissed first, then shown again under the
        // class-name tag.
        if (isAdded) dismiss()
        show(manager, javaClass.simpleName)
    }

    override fun showBeggedSuccess() {
        mBeg?.setText(R.string.has_beg_offer)
        mBeg?.setBackgroundResource(R.drawable.shape_round_gray_bg_fill)
        NeedUtils.bottomToast(NeedUtils.getString(R.string.toast_beg))
    }

    override fun showBeggedFail() {
        NeedUtils.toast(NeedUtils.getString(R.string.operate_fail))
    }

    override fun showTaobaoDetail(url: String?) {
        NeedUtils.jumpAppLinkUri(url, context)
    }

    override fun showPageForceReload() {
        mAdapter.dataList.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Notifications are offset by the header count. For example, with 1 header, 5 old items and 3
     * new ones, rows 1 to 3 are marked changed and the 2 rows starting at 4 are marked removed.
     */
    override fun showPageReload(receivedData: List<VendorData>?, result: AnswerItemListResponse?) {
        val c = mAdapter.itemCount
        mAdapter.dataList.clear()
        receivedData?.let { mAdapter.dataList.addAll(it) }
        mAdapter.notifyItemRangeChanged(mBinding.recyclerView.headerViewsCount, Math.min(c, mAdapter.itemCount))
        if (mAdapter.itemCount > c) {
            mAdapter.notifyItemRangeInserted(mBinding.recyclerView.headerViewsCount + c, mAdapter.itemCount - c)
        } else if (mAdapter.itemCount < c) {
            mAdapter.notifyItemRangeRemoved(mBinding.recyclerView.headerViewsCount + mAdapter.itemCount, c - mAdapter.itemCount)
        }

        mBinding.recyclerView?.scrollToPosition(0)
        // Restores the load-more footer, which showPageEnd removes, so that a reloaded list can
        // page again.
        mBinding.recyclerView?.addFooterView(0, mMore)
        val data = mBinding.bpuOfferData
        // A missing response or count shows a total of 0.
        data?.total?.set(result?.totalCnt ?: 0)
    }

    override fun showPageReceived(receivedData: List<VendorData>?, result: AnswerItemListResponse?) {
        val c: Int = receivedData?.size ?: 0
        receivedData?.let { mAdapter.dataList.addAll(it) }
        // The start is computed after appending. For example, with 10 items now, 4 received and 1
        // header, 4 rows are inserted at position 7.
        mAdapter.notifyItemRangeInserted(mAdapter.itemCount - c + mBinding.recyclerView.headerViewsCount, c)
    }

    /**
     * Errors produce no visible change.
     */
    override fun showPageError(error: String?) {
    }

    override fun showPageEnd() {
        mBinding.recyclerView?.removeFooterView(mMore)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent so it can be added to and removed from the list as a footer.
        mMore = inflater?.inflate(R.layout.item_bpu_vendor_more, null, false)
        mMore?.setOnClickListener(LoadMoreClickListener(this))
        mBinding = FragmentBpuOfferBinding.inflate(inflater)
        // The total starts at 0 and is updated by showPageReload.
        mBinding.bpuOfferData = BpuOfferData(mImgUrl, mPrice, ObservableInt(0))
        mBinding.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(inflater?.context)
            val footer = inflater?.inflate(R.layout.item_bpu_vendor_beg, null, false)
            footer?.run {
                // Kept so that showBeggedSuccess can change its text and background after a
                // successful operation.
                mBeg = findViewById(R.id.vendor_beg) as TextView
                mBeg?.setOnClickListener(OperateClickListener(this@BpuVendorFragment, inflater))
            }
            addFooterView(footer)
            mAdapter = VendorAdapter(arrayListOf(), { view, position, data -> mListPresenter.elementClick(view, position, data) })
            setAdapter(mAdapter)
            // With no animator, the range notifications above update rows without animation.
            itemAnimator = null
        }
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Started here so that the adapter and binding exist before any page callback arrives.
        mListPresenter.start()
    }

    override fun onDestroy() {
        // The presenter is cleared before the fragment's own teardown.
        mListPresenter.clear()
        super.onDestroy()
    }
}

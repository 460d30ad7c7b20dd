/*
 * Brand discovery tab that lists brands under up to two fixed header views: a search header, and a
 * recommended-product header shown only when the response has a bpuReport. The brand adapter
 * shifts data by one row so that row 0 keeps its own layout. Every reload first updates the
 * recommended header, then hands the data to the base list. A brand click goes through the
 * presenter and opens a brand product list.
 */
package com.taobao.android.need.offerlist.view

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.brandbpulist.BrandBpuListActivity
import com.taobao.android.need.databinding.ItemDiscoverRmdPdBinding
import com.taobao.android.need.databinding.ItemDiscoverSearchBinding
import com.taobao.android.need.offerlist.DiscoverListContract
import com.taobao.android.need.offerlist.DiscoverListPresenter
import com.taobao.android.need.offerlist.biz.BrandListComponent
import com.taobao.android.need.offerlist.vm.BrandDiscoverDTO
import com.taobao.android.need.offerlist.vm.BrandDiscoverResponse
import com.taobao.android.need.offerlist.vm.BrandItemData
import com.taobao.android.need.offerlist.vm.OperateItemData
import com.taobao.uikit.feature.view.TRecyclerView

class BrandDiscoverFragment : ListFragment<BrandItemData, BrandDiscoverResponse>(), DiscoverListContract.View, ATabFragmentView {
    companion object {
        fun newInstance(): BrandDiscoverFragment {
            return BrandDiscoverFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built with this fragment as its view; it is not stored in a field here.
        DiscoverListPresenter(BrandListComponent(), this)
    }

    override fun injectAdapter(): ListAdapter<BrandItemData> {
        return BrandListAdapter(
                arrayListOf(), { view, i, data -> mListPresenter.elementClick(view, i, data) })
    }

    override fun injectItemDecoration(): RecyclerView.ItemDecoration? {
        return HeaderSpacingDecoration()
    }

    override fun provideTabTitle(): String {
        return NeedUtils.getString(R.string.title_discover_offer)
    }

    /**
     * Inflated once, on first use, so every reload adds or removes the same root view and its
     * click listener is set only once.
     */
    private val mRmdBpuBinding: ItemDiscoverRmdPdBinding by lazy {
        val binding = DataBindingUtil.inflate<ItemDiscoverRmdPdBinding>(
                LayoutInflater.from(NeedApplication.sApplication), R.layout.item_discover_rmd_pd,
                recyclerView, false)
        binding.root.setOnClickListener(RmdBpuClickListener(this))
        binding
    }

    /**
     * The search header is added here, before any recommended header, so it always comes first and
     * makes the header count 1.
     */
    override fun fixRecyclerView(recyclerView: TRecyclerView) {
        val searchBinding = DataBindingUtil.inflate<ItemDiscoverSearchBinding>(
                LayoutInflater.from(NeedApplication.sApplication), R.layout.item_discover_search,
                recyclerView, false)
        searchBinding.root.setOnClickListener(WxSearchClickListener(this))
        recyclerView.addHeaderView(searchBinding.root)
    }

    override fun selfSpm(): String = "a312c.8223845.0.0"

    override fun selfPageName(): String = "Page_Faxian"

    /**
     * Any null along result.data.response.bpuReport removes the recommended header; this step runs
     * before the base reload.
     */
    override fun showPageReload(receivedData: List<BrandItemData>?, result: BrandDiscoverResponse?) {
        val response = result?.data?.response
        val bpuReport = response?.bpuReport
        showRmdBpu(bpuReport)
        super.showPageReload(receivedData, result)
    }

    /**
     * A null model passes null brandId and name on to the brand list.
     */
    override fun showBpuListActivity(view: View, position: Int, model: BrandItemData?) {
        NeedUtils.fromSpm(selfSpm())
        BrandBpuListActivity.startByBrand(activity, BrandBpuListActivity.MODE_BRAND_LIST,
                model?.brandId, model?.name)
    }

    fun showRmdBpu(bpuReport: BrandDiscoverDTO.BpuReport?) {
        if (bpuReport != null) {
            mRmdBpuBinding.setVariable(9, OperateItemData.fromBpuReport(bpuReport))
            // With only the search header the count is 1; once this header is added it is 2, so
            // later reloads do not add it twice.
            if (recyclerView.headerViewsCount < 2)
                recyclerView.addHeaderView(mRmdBpuBinding.root)
        } else
            recyclerView.removeHeaderView(mRmdBpuBinding.root)
    }

    /**
     * The adapter has one more row than dataList, and row 0 gets its own layout.
     */
    class BrandListAdapter(dataList: ArrayList<BrandItemData>, elementClick: (view: View, position: Int, model: BrandItemData?) -> Unit) :
            ListAdapter<BrandItemData>(dataList, elementClick) {

        override fun getLayoutRes(position: Int): Int {
            return when (position) {
                0 -> R.layout.item_discover_rmd_bd
                else -> R.layout.item_discover_bd
            }
        }

        /**
         * With 3 brands there are 4 rows; row 3 binds dataList[2].
         */
        override fun bindItem(holder: ItemHolder, position: Int) {
            // Row 0 carries no data and is tagged -1. Row position binds dataList[position - 1], so
            // row 1 shows item 0.
            if (position == 0) holder.itemView.tag = -1
            else super.bindItem(holder, position - 1)
        }

        /**
         * An empty list gives 0 rows, so row 0 is never shown alone.
         */
        override fun getItemCount(): Int = if (super.getItemCount() == 0) 0 else super.getItemCount() + 1
    }
}

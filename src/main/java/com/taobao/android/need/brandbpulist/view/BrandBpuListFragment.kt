/*
 * Shows one tab of paged brand BPU items, driven by a list biz that newInstance hands in. onCreate
 * builds a BrandBpuListPresenter from that biz and this view. The adapter shares mItems with the
 * fragment and routes element clicks to mListPresenter.elementClick. showBuyerBpuActivity opens
 * the buyer BPU screen for an item that has forum data.
 */
package com.taobao.android.need.brandbpulist.view

import android.os.Bundle
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.fromSpm
import com.taobao.android.need.brandbpulist.BrandBpuListContract
import com.taobao.android.need.brandbpulist.BrandBpuListPresenter
import com.taobao.android.need.brandbpulist.biz.AbsBrandBpuListBizMtop
import com.taobao.android.need.brandbpulist.vm.BrandBpuItemData
import com.taobao.android.need.brandbpulist.vm.BrandBpuResponse
import com.taobao.android.need.buyerbpu.BuyerBpuActivity
import kotlin.properties.Delegates

class BrandBpuListFragment : ListFragment<BrandBpuItemData, BrandBpuResponse>(), BrandBpuListContract.View {
    var mTabName: String? = null
    var mItems = arrayListOf<BrandBpuItemData>()
    /**
     * Must be assigned before onCreate reads it. Reading it unset throws IllegalStateException, as
     * happens if the system recreates the fragment through its no-argument constructor instead of
     * newInstance.
     */
    var mBiz: AbsBrandBpuListBizMtop by Delegates.notNull()

    companion object {
        fun newInstance(tabName: String?, biz: AbsBrandBpuListBizMtop): BrandBpuListFragment {
            return BrandBpuListFragment().apply {
                // A null tab name is stored as empty, so provideTabTitle returns null only when
                // newInstance was bypassed.
                mTabName = tabName ?: ""
                mBiz = biz
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrandBpuListPresenter(mBiz, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a refresh spinner still running when the view is torn down.
        if (swipeRefreshLayout?.isRefreshing == true) {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    fun provideTabTitle(): String? {
        return mTabName
    }

    override fun showBuyerBpuActivity(model: BrandBpuItemData) {
        // Items without forum data open nothing.
        model.forumData?.let {
            // Passes this page's spm to fromSpm before the buyer screen is started.
            fromSpm(selfSpm())
            BuyerBpuActivity.buildIntent(activity, it.bpuId, it.picId, it.answerId, it.userId, it.itemId).let {
                startActivity(it)
            }
        }
    }

    override fun selfSpm(): String {
        return "a312c.8223920.0.0"
    }

    override fun selfPageName(): String {
        return "Page_Pinpaixiangqing"
    }

    override fun injectAdapter(): ListAdapter<BrandBpuItemData> {
        // The adapter holds the same mItems list the fragment exposes, so changes to that list
        // show up in the rows.
        return BrandBpuAdapter(mItems, { view, position, data ->
            mListPresenter.elementClick(view, position, data)
        })
    }

    private class BrandBpuAdapter(dataList: ArrayList<BrandBpuItemData>, elementClick: (View, Int, BrandBpuItemData?) -> Unit) :
        ListAdapter<BrandBpuItemData>(dataList, elementClick) {
        override fun getLayoutRes(position: Int): Int {
            return R.layout.item_brand_bpu_list
        }
    }

}

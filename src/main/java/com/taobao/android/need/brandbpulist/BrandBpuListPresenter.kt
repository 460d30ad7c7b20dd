/*
 * Binds the generic list presenter to an AbsBrandBpuListBizMtop: items are read from the biz, and
 * clicks on a non-null item go to the view's showBuyerBpuActivity.
 */
package com.taobao.android.need.brandbpulist

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.brandbpulist.biz.AbsBrandBpuListBizMtop
import com.taobao.android.need.brandbpulist.vm.BrandBpuItemData
import com.taobao.android.need.brandbpulist.vm.BrandBpuResponse

class BrandBpuListPresenter(
        biz: AbsBrandBpuListBizMtop,
        view: BrandBpuListContract.View)
    : AbstractListPresenter<BrandBpuItemData, BrandBpuResponse, AbsBrandBpuListBizMtop, BrandBpuListContract.View>(biz,
        view),
        BrandBpuListContract.Presenter {

    /**
     * Both overrides only forward to the public helpers below.
     */
    override fun extractItems(biz: AbsBrandBpuListBizMtop): List<BrandBpuItemData> =
            fetchItems(biz)

    override fun elementClick(
            v: View,
            index: Int,
            model: BrandBpuItemData?) =
            onItemClick(v,
                    index,
                    model)

    fun fetchItems(biz: AbsBrandBpuListBizMtop): List<BrandBpuItemData> {
        // A null item list from the biz becomes an empty list.
        return biz.items ?: arrayListOf()
    }

    fun onItemClick(
            v: View,
            index: Int,
            model: BrandBpuItemData?) {
        // Clicks with a null model are ignored.
        model?.let {
            view.showBuyerBpuActivity(it)
        }
    }

}

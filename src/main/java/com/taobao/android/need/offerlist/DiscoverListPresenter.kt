/*
 * Presenter for the brand discover list on top of AbstractListPresenter: it hands the component's
 * items to the base class and forwards each element click, unchanged, to the view's
 * showBpuListActivity.
 */
package com.taobao.android.need.offerlist

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.offerlist.biz.BrandListComponent
import com.taobao.android.need.offerlist.vm.BrandItemData
import com.taobao.android.need.offerlist.vm.BrandDiscoverResponse

class DiscoverListPresenter(biz: BrandListComponent,
                            view: DiscoverListContract.View) :
        AbstractListPresenter<BrandItemData, BrandDiscoverResponse, BrandListComponent, DiscoverListContract.View>(biz, view),
        DiscoverListContract.Presenter {
    /**
     * A null items list from the component is replaced by an empty list, so the base class gets no
     * null.
     */
    override fun extractItems(biz: BrandListComponent): List<BrandItemData> {
        return biz.items ?: arrayListOf()
    }

    override fun elementClick(view: View, position: Int, model: BrandItemData?) {
        this.view.showBpuListActivity(view, position, model)
    }
}

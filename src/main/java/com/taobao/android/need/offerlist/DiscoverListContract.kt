/*
 * Declares the view and presenter contracts for the brand discover list, adding to the generic
 * list contract only a view method that opens the BPU list screen.
 */
package com.taobao.android.need.offerlist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.offerlist.vm.BrandDiscoverResponse
import com.taobao.android.need.offerlist.vm.BrandItemData

class DiscoverListContract {
    interface View : ListContract.View<BrandItemData, BrandDiscoverResponse> {
        fun showBpuListActivity(view: android.view.View, position: Int, model: BrandItemData?)
    }

    interface Presenter: ListContract.Presenter<BrandItemData>
}

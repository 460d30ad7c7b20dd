/*
 * Declares the view and presenter for each category's item list, extending the generic list
 * contract.
 */
package com.taobao.android.need.brandbpulist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.brandbpulist.vm.BrandBpuItemData
import com.taobao.android.need.brandbpulist.vm.BrandBpuResponse

class BrandBpuListContract {

    interface View : ListContract.View<BrandBpuItemData, BrandBpuResponse> {

        /**
         * Called by BrandBpuListPresenter when a non-null item is clicked.
         */
        fun showBuyerBpuActivity(model: BrandBpuItemData)
    }

    interface Presenter : ListContract.Presenter<BrandBpuItemData> {

    }

}

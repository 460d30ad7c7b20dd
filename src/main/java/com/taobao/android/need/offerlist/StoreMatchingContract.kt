/*
 * View contract for the store matching list, adding to the generic list view a buyer BPU screen
 * opener and an offer action prompt.
 */
package com.taobao.android.need.offerlist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.offerlist.vm.StoreItemData
import com.taobao.android.need.offerlist.vm.StoreMatchingResponse

class StoreMatchingContract {
    interface View : ListContract.View<StoreItemData, StoreMatchingResponse> {
        fun showBuyerBpuActivity(model: StoreItemData)
        fun showOfferAction(model: StoreItemData)
    }
}

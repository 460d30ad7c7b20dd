/*
 * Contracts for the offer list: the view adds screens to open, an action prompt, item removal and
 * a failure message, and the presenter adds sorting, cancelling and reporting an item as unable to
 * offer.
 */
package com.taobao.android.need.offerlist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.MaishouTaskResponse

class OfferListContract {
    interface View : ListContract.View<OfferItemData, MaishouTaskResponse> {
        fun showOfferActivity(model: OfferItemData)
        fun showBuyerBpuActivity(model: OfferItemData)
        fun showOfferAction(model: OfferItemData)
        fun showItemRemoved(model: OfferItemData?)
        fun showOperateFail()
    }

    interface Presenter : ListContract.Presenter<OfferItemData> {
        fun sortList(sortType: Int)
        fun cancelOffer(item: OfferItemData)
        fun unableOffer(subType: Int, item: OfferItemData)
    }
}

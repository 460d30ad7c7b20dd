/*
 * Presenter for the offer list: loading and items come through MaishouTaskListComponent via the
 * base class, and clicks open the buyer BPU screen. Cancel and unable-offer operations go through
 * its own OfferOperator. Each operation passes the item's bpuId, picId, answerId and userId along
 * with a callback that removes the item on success or shows a failure.
 */
package com.taobao.android.need.offerlist

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.offerlist.biz.MaishouTaskListComponent
import com.taobao.android.need.offerlist.biz.OfferOperator
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.MaishouTaskResponse

class OfferListPresenter(biz: MaishouTaskListComponent,
                         view: OfferListContract.View) :
        AbstractListPresenter<OfferItemData, MaishouTaskResponse, MaishouTaskListComponent, OfferListContract.View>(biz, view),
        OfferListContract.Presenter {
    /**
     * One operator serves every cancel and unable call made by this presenter.
     */
    private val offerActionBiz: OfferOperator = OfferOperator()


    override fun extractItems(biz: MaishouTaskListComponent): List<OfferItemData> {
        return biz.items ?: arrayListOf()
    }

    override fun elementClick(view: View, position: Int, model: OfferItemData?) {
        // The item is read from the view's tag, not from the model argument; a missing tag, or a
        // tag of another type, ignores the click.
        val item = view.getTag(R.id.offer_list_item_tag_key)
        if (item != null && item is OfferItemData) {
            this.view.showBuyerBpuActivity(item)
        }
    }

    /**
     * Forces the page to reload, stores sortType in the component, then loads the first page in
     * the new order.
     */
    override fun sortList(sortType: Int) {
        (this.view as OfferListContract.View).showPageForceReload()
        (biz as MaishouTaskListComponent).setSortType(sortType)
        (biz as MaishouTaskListComponent).loadFirstPage()
    }

    override fun cancelOffer(item: OfferItemData) {
      offerActionBiz.cancelOffer(item.bpuForumData.bpuId,item.bpuForumData.picId,
              item.bpuForumData.answerId,item.bpuForumData.userId,CancelOfferCallback(this,item))

    }

    override fun unableOffer(subType: Int, item: OfferItemData) {
        offerActionBiz.reportUnableOffer(subType,item.bpuForumData.bpuId,item.bpuForumData.picId,
                item.bpuForumData.answerId,item.bpuForumData.userId,UnableOfferCallback(this,item))
    }
}

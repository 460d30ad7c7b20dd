/*
 * Presenter for the store matching list: the base class drives loading, items come from
 * StoreMatchingListComponent, and clicks either fold or unfold an item or open the buyer BPU
 * screen.
 */
package com.taobao.android.need.offerlist

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.offerlist.biz.StoreMatchingListComponent
import com.taobao.android.need.offerlist.vm.StoreItemData
import com.taobao.android.need.offerlist.vm.StoreMatchingResponse

class StoreMatchingPresenter(biz: StoreMatchingListComponent,
                             view: StoreMatchingContract.View) :
        AbstractListPresenter<StoreItemData, StoreMatchingResponse, StoreMatchingListComponent, StoreMatchingContract.View>(biz, view) {

    override fun elementClick(view: View, position: Int, model: StoreItemData?) {
        // The item comes from the view tag. A click on the similar-item title layout flips the
        // observable fold flag, for example from true to false, and a click on any other view
        // opens the buyer BPU screen.
        val item = view.getTag(R.id.offer_list_item_tag_key)
        if (item != null && item is StoreItemData) {
            when (view.id) {
                R.id.similar_item_title_layout ->{
                    item.fold.set(!item.fold.get())
                }
                else -> this.view.showBuyerBpuActivity(item)
            }

        }
    }

    override fun extractItems(biz: StoreMatchingListComponent): List<StoreItemData> {
        return biz.items ?: arrayListOf()
    }
}

/*
 * Sets out the contract between the thread's message list view and its presenter, built on the
 * generic list contract with ItemSecondary rows and NeedMessageResponse data; the view adds
 * navigation and clickability hooks per item, and the presenter adds a history query.
 */
package com.taobao.android.need.msg.secondary

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.msg.secondary.vm.ItemSecondary
import com.taobao.need.acds.response.NeedMessageResponse

interface MsgSecondaryContract {
    interface View : ListContract.View<ItemSecondary, NeedMessageResponse> {
        fun showAdapterCount(): Int
        fun showDetail(data: ItemSecondary?)
        fun showHome(data: ItemSecondary?)
        fun showUrl(data: ItemSecondary?)
        fun showComment(data: ItemSecondary?)
        fun showBpu(data: ItemSecondary?)
        fun showClickable(view: android.view.View, clickable: Boolean)
    }

    interface Presenter : ListContract.Presenter<ItemSecondary> {
        fun queryHistory()
    }
}

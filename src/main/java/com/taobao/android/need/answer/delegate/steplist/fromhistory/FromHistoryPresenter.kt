/*
 * Connects FromHistoryBiz to the history view. It maps the biz's AnswerTileDTO items to
 * BpuGridItemData for display, and on a click it passes the item to view.showNext. The base-class
 * hooks extractItems and elementClick only delegate to the public helpers.
 */
package com.taobao.android.need.answer.delegate.steplist.fromhistory

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.listcomponent.ListBiz
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.response.AnswerPicListResponse
import java.io.Serializable

class FromHistoryPresenter(biz: FromHistoryBiz, view: FromHistoryContract.View) :
    AbstractListPresenter<BpuGridItemData, AnswerPicListResponse, FromHistoryBiz, FromHistoryContract.View>(biz, view) {
    override fun extractItems(biz: FromHistoryBiz): List<BpuGridItemData>? {
        return toGridItems(biz)
    }

    override fun elementClick(view: View, position: Int, data: BpuGridItemData?) {
        onItemClicked(view, position, data)
    }

    fun onItemClicked(view: View, position: Int, data: BpuGridItemData?) {
        this.view.showNext(data)
    }

    fun toGridItems(biz: FromHistoryBiz): List<BpuGridItemData>? {
        // A null items list gives null rather than an empty list, and every tile is converted with
        // the same false flag.
        return biz.items?.map { BpuGridItemData.fromAnswerTile(it, false) }

    }
}

/*
 * Connects FromSearchBiz to the search view. Biz items become BpuGridItemData, and a clicked item
 * goes to view.showNext and is logged as a SearchResult click. reload swaps in a new keyword.
 */
package com.taobao.android.need.answer.delegate.steplist.fromsearch

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.listcomponent.ListBiz
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import java.io.Serializable

class FromSearchPresenter(biz: FromSearchBiz, view: FromSearchContract.View) :
        AbstractListPresenter<BpuGridItemData, NeedSearchResponse, FromSearchBiz, FromSearchContract.View>(biz, view),
        FromSearchContract.Presenter {

    override fun extractItems(biz: FromSearchBiz): List<BpuGridItemData>? {
        return toGridItems(biz)
    }

    override fun elementClick(view: View, position: Int, data: BpuGridItemData?) {
        onItemClicked(view, position, data)
    }

    fun toGridItems(biz: FromSearchBiz): List<BpuGridItemData>? {
        return biz.items?.map { BpuGridItemData.fromAnswerTile(it, false) }

    }

    /**
     * Logging happens after showNext; when data is null, the argument reads "item_id=null".
     */
    fun onItemClicked(view: View, position: Int, data: BpuGridItemData?) {
        this.view.showNext(data)
        // 开始 Tap 点击统计
        TBS.Ctrl.ctrlClicked(CT.Button, "SearchResult",
                "item_id=" + data?.itemId)
    }

    override fun reload(keyword: String?) {
        // The view is cleared first, then search replaces the request with the new keyword, and
        // only then does the inherited reload() run, so it sees the new request.
        this.view.showEmpty()
        biz.search(keyword)
        reload()
    }
}

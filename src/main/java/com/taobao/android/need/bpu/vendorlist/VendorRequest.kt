/*
 * Holds the paged item-list query and implements the AcdsListBiz hooks for it. Pages are fetched
 * through IAnswerRenderService, and VendorListCallback returns them to handleSuccess. The first
 * page is split: three items are shown and the rest are held in remainingItems until the next
 * page, and isLastPage, advanceOffset and collectItems all share that state. submitOperate
 * separately sends a TradeRelateRequest built from the same ids.
 */
package com.taobao.android.need.bpu.vendorlist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.request.AnswerItemListRequest
import com.taobao.need.acds.answer.response.AnswerItemListResponse
import com.taobao.need.acds.answer.service.IAnswerRenderService
import com.taobao.need.acds.dto.ItemDTO
import com.taobao.need.acds.request.TradeRelateRequest
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.IBuyOperateService

class VendorRequest(bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long) :
        AcdsListBiz<AnswerItemListRequest, AnswerItemListResponse, ItemDTO>() {
    /**
     * Set to false by the first collectItems call; only reset sets it back to true.
     */
    private var firstPage: Boolean = true
    // items of the first page beyond the first three, prepended to the next page
    private var remainingItems: List<ItemDTO>? = null

    init {
        val req = AnswerItemListRequest().apply {
            this.bpuId = bpuId
            this.picId = picId
            this.answerId = answerId
            this.userId = userId
            this.recordId = recordId
        }
        // submitOperate later copies its ids from this request, and the presenter's fixRequest
        // rewrites them in place.
        request = req
    }

    override fun createCallback(): ACDSRPCBizCallback<AnswerItemListResponse> {
        return VendorListCallback(this)
    }

    override fun resetRequest(request: AnswerItemListRequest) {
        resetOffset(request)
    }

    override fun sendRequest(request: AnswerItemListRequest, callback: ACDSRPCBizCallback<AnswerItemListResponse>?) {
        requestAnswerItems(request, callback)
    }

    override fun storeResponse(request: AnswerItemListRequest, response: AnswerItemListResponse) {
        advanceOffset(request, response)
    }

    override fun parseItems(response: AnswerItemListResponse): List<ItemDTO>? {
        return collectItems(response)
    }

    /**
     * Resets the request to the first page. Split state is cleared too, so after a reload the
     * first page is cut to three items again.
     */
    fun reset() {
        resetRequest(request)
        firstPage = true
        remainingItems = null
    }

    /**
     * True on the last page, but never while items are held back, so another load may deliver them.
     */
    override fun isLastPage(response: AnswerItemListResponse): Boolean {
        if (remainingItems == null) {
            // A null or empty itemLists ends paging, and so does isHasMore being false.
            if (response.itemLists?.isEmpty() != false || !response.isHasMore) {
                return true
            }
        }
        return false
    }

    protected fun collectItems(response: AnswerItemListResponse): List<ItemDTO>? {
        val items: List<ItemDTO>?
        if (firstPage) {
            firstPage = false
            // Example: eight items on the first page return items 0 to 2 and hold items 3 to 7,
            // while three or fewer items are returned whole with nothing held. Both parts are
            // subList views of the response's list.
            if ((response.itemLists?.size ?: 0) > 3) {
                remainingItems = response.itemLists.subList(3, response.itemLists.size)
                items = response.itemLists.subList(0, 3)
            } else {
                items = response.itemLists
            }
        } else if (remainingItems != null) {
            val remain = remainingItems
            // Example: five held items and four new ones give nine, and clearing the hold lets
            // later pages pass through unchanged.
            items = remain?.plus(response.itemLists)
            remainingItems = null
        } else {
            items = response.itemLists
        }
        return items
    }

    protected fun advanceOffset(request: AnswerItemListRequest, response: AnswerItemListResponse) {
        // The offset moves to the response's value only when more items may follow; on the last
        // page it stays where it was.
        if (!isLastPage(response)) {
            request.offset = response.offset
        }
    }

    protected fun resetOffset(request: AnswerItemListRequest) {
        request.offset = 0
    }

    protected fun requestAnswerItems(request: AnswerItemListRequest,
                                     callback: ACDSRPCBizCallback<AnswerItemListResponse>?) {
        NeedUtils.buildService(IAnswerRenderService::class.java).renderAnswerItemListAcds(request, callback)
    }

    fun submitOperate(callback: ACDSRPCBizCallback<OperateResponse>) {
        val req = TradeRelateRequest().apply {
            type = 0
            bpuId = request.bpuId
            picId = request.picId
            answerId = request.answerId
            userId = request.userId
        }
        // The outcome goes only to the given callback, and list items and paging state are left as
        // they are.
        NeedUtils.buildService(IBuyOperateService::class.java).operateAcds(req, NeedUtils.wrap(callback))
    }
}

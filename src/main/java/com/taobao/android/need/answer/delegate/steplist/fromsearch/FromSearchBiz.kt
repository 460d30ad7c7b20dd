/*
 * Pages keyword search results through INeedSearchService, filling in the AcdsListBiz hooks.
 * search replaces the whole request, so a new keyword starts from a fresh NeedSearchRequest.
 * storeResponse advances currentPage, and resetRequest puts it back to 1.
 */
package com.taobao.android.need.answer.delegate.steplist.fromsearch

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.need.acds.service.INeedSearchService

class FromSearchBiz(keyword: String?) : AcdsListBiz<NeedSearchRequest, NeedSearchResponse, AnswerTileDTO>() {
    init {
        search(keyword)
    }

    fun search(keyword: String?) {
        // Both the constructor and FromSearchPresenter.reload come through here, and every request
        // asks for 17 results per page.
        request = NeedSearchRequest().apply {
            this.keyword = keyword
            pageSize = 17
        }
    }

    override fun createCallback(): ACDSRPCBizCallback<NeedSearchResponse> {
        return FromSearchCallback(this)
    }

    override fun sendRequest(request: NeedSearchRequest, callback: ACDSRPCBizCallback<NeedSearchResponse>?) {
        NeedUtils.buildService(INeedSearchService::class.java).searchBpuAcds(request, callback)
    }

    /**
     * The page number only moves while more results remain.
     */
    override fun storeResponse(request: NeedSearchRequest, response: NeedSearchResponse) {
        if (!isLastPage(response)) {
            // 还有更多数据时才翻到下一页
            request.currentPage++
        }
    }

    override fun resetRequest(request: NeedSearchRequest) {
        // Pages count from 1 here, whereas the history cursor resets to 0.
        request.currentPage = 1
    }

    // 返回 true 表示已没有更多数据
    override fun isLastPage(response: NeedSearchResponse): Boolean {
        val bpuArray = response.bpuArray
        // Example: after resetRequest, a reply with 17 items and isHasMoreBpu true moves
        // currentPage from 1 to 2. An empty or null bpuArray ends paging whatever the flag says.
        return bpuArray == null || bpuArray.isEmpty() || !response.isHasMoreBpu
    }

    override fun parseItems(response: NeedSearchResponse): List<AnswerTileDTO>? {
        return response.bpuArray
    }

}

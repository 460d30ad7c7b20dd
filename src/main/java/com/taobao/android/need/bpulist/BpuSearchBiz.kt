/*
 * Pages through keyword search results over ACDS. Each request is built once with the keyword, the
 * page advances after a page that is not the last, and replies come back through a
 * BpuSearchCallback bound to this instance.
 */
package com.taobao.android.need.bpulist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.need.acds.service.INeedSearchService

class BpuSearchBiz(keyword: String?) : AcdsListBiz<NeedSearchRequest, NeedSearchResponse, AnswerTileDTO>() {

    /**
     * The request object is kept and changed in place, so the keyword stays the same across pages.
     */
    init {
        val needSearchRequest = NeedSearchRequest()
        needSearchRequest.setKeyword(keyword)
        request = needSearchRequest
    }

    override fun storeResponse(request: NeedSearchRequest, response: NeedSearchResponse) {
        // isLastPage returns false only when the page had items and the server set isHasMoreBpu, so
        // the page advances only then.
        if (!isLastPage(response)) {
            request.currentPage += 1
        }
    }

    override fun isLastPage(response: NeedSearchResponse): Boolean {
        // For example, a page of 10 items with isHasMoreBpu true is not last, so page 1 becomes 2.
        // A null or empty array counts as last no matter what the flag says.
        return response.bpuArray.isNullOrEmpty() || !response.isHasMoreBpu
    }

    /**
     * Setting the page back to 1 leaves the keyword unchanged, so a reload repeats the same search
     * from the start.
     */
    override fun resetRequest(request: NeedSearchRequest) {
        request.currentPage = 1
    }

    override fun parseItems(response: NeedSearchResponse): List<AnswerTileDTO>? {
        return response.bpuArray
    }

    override fun sendRequest(request: NeedSearchRequest, callback: ACDSRPCBizCallback<NeedSearchResponse>?) {
        // A service is built for each call, and the callback goes with the request.
        NeedUtils.buildService(INeedSearchService::class.java)
            .searchBpuListAcds(request, callback)
    }

    override fun createCallback(): ACDSRPCBizCallback<NeedSearchResponse> {
        return BpuSearchCallback(this)
    }
}

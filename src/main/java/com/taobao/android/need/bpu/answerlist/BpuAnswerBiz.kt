/*
 * Drives paged loading of answer cards through the render service. The constructor fills one
 * BpuRequest, and sendRequest hands it to the service together with a BpuAnswerCallback. Each
 * response then decides whether another page exists. Paging state lives only in request.offset,
 * which storeResponse advances and resetRequest zeroes.
 */
package com.taobao.android.need.bpu.answerlist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.buildService
import com.taobao.need.acds.answer.dto.AnswerCardDTO
import com.taobao.need.acds.answer.request.BpuRequest
import com.taobao.need.acds.answer.response.BpuAnswerListResponse
import com.taobao.need.acds.service.IBpuRenderService

class BpuAnswerBiz(type: Int, prefix: String, bpuId: Long?): AcdsListBiz<BpuRequest, BpuAnswerListResponse, AnswerCardDTO>() {
    init {
        request = BpuRequest().also {
            it.type = type
            it.prefix = prefix
            it.bpuId = bpuId
        }
    }

    /**
     * A null or empty answer list ends paging even when the server still reports more.
     */
    override fun isLastPage(response: BpuAnswerListResponse): Boolean {
        return response.answers.isNullOrEmpty() || !response.isHasMore
    }

    override fun parseItems(response: BpuAnswerListResponse): List<AnswerCardDTO>? {
        return response.answers
    }

    override fun storeResponse(request: BpuRequest, response: BpuAnswerListResponse) {
        // On the last page the offset is left unchanged. For example, a page of ten answers with
        // hasMore set copies the server's next offset into the request.
        if (!isLastPage(response)) {
            request.offset = response.offset
        }
    }

    override fun resetRequest(request: BpuRequest) {
        request.offset = 0
    }

    override fun sendRequest(request: BpuRequest, callback: ACDSRPCBizCallback<BpuAnswerListResponse>?) {
        buildService(IBpuRenderService::class.java).renderBpuAnswersAcds(request, callback)
    }

    override fun createCallback(): ACDSRPCBizCallback<BpuAnswerListResponse> {
        return BpuAnswerCallback(this)
    }

}

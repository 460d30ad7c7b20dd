/*
 * Pages through answer-picture tiles by sending AnswerPicListRequest to IAnswerRenderService,
 * filling in the hooks of AcdsListBiz. createCallback sends each reply back to this object through
 * handleSuccess or deliverError. storeResponse moves a timestamp and picId cursor forward, and
 * resetRequest clears it. isLastPage and parseItems both read the same answerPics list.
 */
package com.taobao.android.need.answer.delegate.steplist.fromhistory

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.request.AnswerPicListRequest
import com.taobao.need.acds.answer.response.AnswerPicListResponse
import com.taobao.need.acds.answer.service.IAnswerRenderService

class FromHistoryBiz : AcdsListBiz<AnswerPicListRequest, AnswerPicListResponse, AnswerTileDTO>() {
    init {
        // The cursor fields start at their defaults; after that, only storeResponse and
        // resetRequest write them.
        request = AnswerPicListRequest()
    }

    override fun createCallback(): ACDSRPCBizCallback<AnswerPicListResponse> {
        return FromHistoryCallback(this)
    }

    override fun sendRequest(request: AnswerPicListRequest, callback: ACDSRPCBizCallback<AnswerPicListResponse>?) {
        NeedUtils.buildService(IAnswerRenderService::class.java).renderAnswerPicsByUserAcds(request, callback)
    }

    override fun storeResponse(request: AnswerPicListRequest, response: AnswerPicListResponse) {
        // The cursor is copied only while pages remain. After the last page the request keeps its
        // previous values.
        if (!isLastPage(response)) {
            // 还有更多数据时才推进分页参数
            request.timestamp = response.timestamp
            request.picId = response.picId
        }
    }

    override fun resetRequest(request: AnswerPicListRequest) {
        // Both cursor fields go back to 0, undoing whatever storeResponse copied from earlier
        // replies.
        request.timestamp = 0
        request.picId = 0
    }

    // 返回 true 表示已没有更多数据
    override fun isLastPage(response: AnswerPicListResponse): Boolean {
        val answerPics = response.answerPics
        // Example: three pics with isHasMore false counts as the last page. A null or empty list
        // also counts as last even when isHasMore is true, and then the cursor is not copied.
        return answerPics == null || answerPics.isEmpty() || !response.isHasMore
    }

    override fun parseItems(response: AnswerPicListResponse): List<AnswerTileDTO>? {
        return response.answerPics
    }

}

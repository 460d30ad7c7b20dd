/*
 * Pages a goods list from a remote render service in one of two modes chosen by topicId. A nonzero
 * topicId means topic mode: one request by topic, treated as the only page. Zero means square
 * mode: requests page by offset, and storeResponse carries the server's offset and prefixUrl into
 * the next request. SquareCallback sets emptyChecked before handing the response on, and
 * isLastPage reads it; parseItems wraps each whole response as a single list element.
 */
package com.taobao.android.need.goods

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.business.interact.InteractApi
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.SquareRenderRequest
import com.taobao.need.acds.response.SquareHomeResponse
import com.taobao.need.acds.service.ISquareRenderService
import com.taobao.tao.remotebusiness.IRemoteBaseListener

class GoodsListBiz(val topicId: Long) : AcdsListBiz<SquareRenderRequest, SquareHomeResponse, SquareHomeResponse>() {

    /**
     * True once a response came back null or without recommendItems.
     */
    var emptyChecked = false

    init {
        if (topicId != 0L) {
            request = SquareRenderRequest().also { it.topicId = topicId }
        } else {
            request = SquareRenderRequest().also { it.offset = 0 }
        }
        // Paging starts with an empty prefixUrl; resetRequest restores the same start state.
        request.prefixUrl = ""
    }

    // A topic list, or a square whose recommendations have run out, counts as exhausted
    override fun isLastPage(serverResponse: SquareHomeResponse): Boolean {
        // For example, topicId 0, emptyChecked false and a response with recommendItems gives
        // false, so another page is requested.
        return topicId != 0L || emptyChecked ||
                (serverResponse.banners.isNullOrEmpty() &&
                serverResponse.recommendItems.isNullOrEmpty() &&
                serverResponse.topics.isNullOrEmpty())
    }

    override fun createCallback(): ACDSRPCBizCallback<SquareHomeResponse> {
        return SquareCallback(this)
    }

    override fun parseItems(serverResponse: SquareHomeResponse): List<SquareHomeResponse>? {
        return listOf(serverResponse)
    }

    override fun storeResponse(request: SquareRenderRequest, response: SquareHomeResponse) {
        // On the last page nothing is copied, so the request keeps its previous offset and
        // prefixUrl.
        if (!isLastPage(response)) {
            if (topicId == 0L) {
                request.offset = response.offset
            }
            request.prefixUrl = response.prefixUrl
        }
    }

    override fun resetRequest(mutableRequest: SquareRenderRequest) {
        if (topicId != 0L) {
            mutableRequest.topicId = topicId
        } else {
            mutableRequest.offset = 0
        }
        mutableRequest.prefixUrl = ""
    }

    /**
     * The service is built on every call; topic and square modes call different render methods.
     */
    override fun sendRequest(request: SquareRenderRequest, callback: ACDSRPCBizCallback<SquareHomeResponse>?) {
        if (topicId != 0L) {
            NeedUtils.buildService(ISquareRenderService::class.java).renderActivityTopicAcds(request, callback)
        } else {
            NeedUtils.buildService(ISquareRenderService::class.java).renderNewSquareAcds(request, callback)
        }
    }

    /**
     * Adds the mark when enable is true, removes it otherwise; InteractApi reports the outcome to
     * listener.
     */
    fun setUseful(enable: Boolean, resourceId: Long, authorId: Long, listener: IRemoteBaseListener) {
        val interactApi = InteractApi(listener)
        if (enable) {
            interactApi.addUseful(resourceId, authorId, 0)
        } else {
            interactApi.removeUseful(resourceId, 0)
        }
    }
}

/*
 * Fetches message groups page by page over the ACDS message service, and also makes two one-off
 * calls for the banner and the do-not-disturb setting. The shared paging request starts at
 * timeStamp 0. After each page that is not the last, storeResponse copies the response's timeStamp
 * into the request as the cursor for the next page. resetRequest sets it back to 0 for a reload.
 * Paging responses come back through MsgMainBizCallback.
 */
package com.taobao.android.need.msg.main

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NeedMsgGroupDTO
import com.taobao.need.acds.request.MessageBannerRequest
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.response.MessageBannerResponse
import com.taobao.need.acds.response.NeedMessageGroupResponse
import com.taobao.need.acds.response.NeedMessageResponse
import com.taobao.need.acds.service.INeedNewMessageService

class MsgMainBiz : AcdsListBiz<NeedMessageRequest, NeedMessageGroupResponse, NeedMsgGroupDTO>() {
    init {
        val request = NeedMessageRequest()
        request.timeStamp = 0
        this.request = request
    }

    override fun sendRequest(request: NeedMessageRequest, callback: ACDSRPCBizCallback<NeedMessageGroupResponse>?) {
        val service = NeedUtils.buildService(INeedNewMessageService::class.java)
        service.queryMessageGroupsAcds(request, callback)

    }

    override fun storeResponse(request: NeedMessageRequest, response: NeedMessageGroupResponse) {
        // The cursor only advances while more pages remain, so the last page's timeStamp is never
        // stored.
        if (!isLastPage(response)) {
            request.timeStamp = response.timeStamp.toLong()
        }

    }

    override fun isLastPage(response: NeedMessageGroupResponse): Boolean {
        // Elvis binds tighter than ||, so null or empty groups count as the last page: for
        // example, null groups with hasMore true still ends paging.
        return response.messageGroups?.isEmpty() ?: true || !response.isHasMore
    }

    override fun parseItems(response: NeedMessageGroupResponse): List<NeedMsgGroupDTO>? {
        return response.messageGroups
    }

    override fun resetRequest(request: NeedMessageRequest) {
        request.timeStamp = 0
    }

    override fun createCallback(): ACDSRPCBizCallback<NeedMessageGroupResponse> {
        return MsgMainBizCallback(this)
    }

    /**
     * Uses its own request, which leaves the paging cursor untouched; this callback is wrapped,
     * unlike the paging callback.
     */
    fun queryBanner(id: Long, callback: ACDSRPCBizCallback<MessageBannerResponse>) {
        val request = MessageBannerRequest()
        request.msgBannerId = id
        val service = NeedUtils.buildService(INeedNewMessageService::class.java)
        service.queryMessageBannerAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * Builds a fresh request carrying only allowPush, separate from the paging request.
     */
    fun setNotDisturb(allowPush: Boolean, callback: ACDSRPCBizCallback<NeedMessageResponse>) {
        val request = NeedMessageRequest()
        request.allowPush = allowPush
        val service = NeedUtils.buildService(INeedNewMessageService::class.java)
        service.userSetNotDisturbAcds(request, NeedUtils.wrap(callback))
    }
}

/*
 * Loads pages of messages under one msgId through the ACDS message service and sends follow
 * changes through the user service. The overrides are the paging hooks of AcdsListBiz, and they
 * all work on the one shared request. Results come back through MsgBizCallback into handleSuccess
 * or deliverError.
 */
package com.taobao.android.need.msg.secondary

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.NewNeedMsgDTO
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedMessageResponse
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedNewMessageService
import com.taobao.need.acds.service.INeedUserService

/**
 * Paged query for the messages under one msgId. The request object doubles as the cursor:
 * storeResponse moves it to the next page and resetRequest rewinds it for a fresh load.
 */
class MsgSecondaryBiz(queryNew: Boolean, private val msgId: Long) : AcdsListBiz<NeedMessageRequest, NeedMessageResponse, NewNeedMsgDTO>() {

    /**
     * A timestamp of 0 is the starting cursor, the same value resetCursor restores.
     */
    init {
        request = NeedMessageRequest().apply {
            timeStamp = 0

            this.isQueryNew = queryNew
            this.msgId = msgId
        }
    }

    override fun sendRequest(newRequest: NeedMessageRequest,
                             callback: ACDSRPCBizCallback<NeedMessageResponse>?) {
        queryNewMessages(newRequest, callback)
    }

    override fun storeResponse(request: NeedMessageRequest, response: NeedMessageResponse) {
        updateCursor(request, response)
    }

    /**
     * Elvis binds tighter than ||, so this reads as (newMessages null or empty) or hasMore false.
     * For example, 5 messages with isHasMore false still end paging.
     */
    override fun isLastPage(response: NeedMessageResponse) = with(response) {
        newMessages?.isEmpty() ?: true || !response.isHasMore
    }

    override fun parseItems(response: NeedMessageResponse) = response.newMessages

    override fun resetRequest(request: NeedMessageRequest) {
        resetCursor(request)
    }

    private fun updateCursor(request: NeedMessageRequest, response: NeedMessageResponse) {
        // The server's timeStamp and msgId become the next request's position, so each call
        // continues after the last page received.
        request.timeStamp = response.timeStamp.toLong()
        request.msgId = response.msgId
    }

    private fun resetCursor(request: NeedMessageRequest) {
        request.timeStamp = 0
        // Restores the constructor's msgId, since updateCursor may have replaced it with one from
        // a response.
        request.msgId = msgId
    }

    private fun queryNewMessages(request: NeedMessageRequest,
                                 callback: ACDSRPCBizCallback<NeedMessageResponse>?) {
        val service = NeedUtils.buildService(INeedNewMessageService::class.java)

        service.queryNewMessagesAcds(request, callback)
    }

    override fun createCallback() = MsgBizCallback(this)

    /**
     * Switches later requests to history mode (isQueryNew false). It also clears isLastPage before
     * the presenter triggers the next load.
     */
    fun clearQueryNew() {
        isLastPage = false
        request.isQueryNew = false
    }

    fun updateRelation(hasFollow: Boolean, userId: Long?, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val request = NeedUserRequest()

        // A null userId is sent as 0.
        request.userId = userId ?: 0
        request.loginUserId = ParseUtils.parseLong(Login.getUserId())

        // hasFollow is the state before the tap: if the user was not following, the relation is
        // added, and if following, it is removed. Both branches wrap the callback with
        // NeedUtils.wrap.
        if (!hasFollow) {
            val service = NeedUtils.buildService(INeedUserService::class.java)

            service.addRelationAcds(request, NeedUtils.wrap(callback))
        } else {
            val service = NeedUtils.buildService(INeedUserService::class.java)
            service.removeRelationAcds(request, NeedUtils.wrap(callback))
        }
    }
}

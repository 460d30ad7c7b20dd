/*
 * Loads the invite candidate list page by page and sends the chosen invitations. The constructor
 * builds one NeedUserRequest for page 1. That request is passed through sendRequest, advanced by
 * storeResponse and reset by resetRequest. parseItems returns the followed users as the list items
 * and keeps the recommended users in recommendUsers for the presenter to read.
 */
package com.taobao.android.need.invite.invitelist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.invite.invitelist.vm.InviteItemData
import com.taobao.need.acds.dto.BaseUserDTO
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedMessageService
import com.taobao.need.acds.service.INeedUserService

class InviteListBiz : AcdsListBiz<NeedUserRequest, NeedUserResponse, BaseUserDTO> {

    /**
     * Replaced on every parsed response, so it holds only the latest page's recommended users, or
     * null if that response had none.
     */
    var recommendUsers: MutableList<BaseUserDTO>? = null
        private set

    constructor(needId: Long, needUserId: Long) : super() {
        val request = NeedUserRequest().apply {
            userId = needUserId
            setNeedId(needId)
            pageNum = 1
        }
        this.request = request
    }

    override fun createCallback(): ACDSRPCBizCallback<NeedUserResponse> {
        return InviteListQueryCallback(this)
    }

    override fun sendRequest(request: NeedUserRequest, callback: ACDSRPCBizCallback<NeedUserResponse>?) {
        val service = NeedUtils.buildService(INeedUserService::class.java)
        service.queryInviteListAcds(request, callback)
    }

    /**
     * Only moves to the next page while the response still carries users, so a final empty
     * response leaves pageNum unchanged.
     */
    override fun storeResponse(request: NeedUserRequest, response: NeedUserResponse) {
        if (!isLastPage(response)) {
            request.pageNum = request.pageNum + 1
        }
    }

    // True when the response carries neither followed nor recommended users
    override fun isLastPage(response: NeedUserResponse): Boolean {
        return response.userList.isNullOrEmpty() && response.recommendUsers.isNullOrEmpty()
    }

    override fun parseItems(response: NeedUserResponse): MutableList<BaseUserDTO>? {
        recommendUsers = response.recommendUsers
        return response.userList
    }

    override fun resetRequest(request: NeedUserRequest) {
        request.pageNum = 1
    }

    /**
     * Reuses the user and need ids from the list request, which the constructor always sets.
     */
    fun sendInvite(inviteList: MutableList<InviteItemData>, callback: ACDSRPCBizCallback<Boolean>) {
        val msgRequest = NeedMessageRequest().apply {
            // Each item holds either a following or a recommend user, and the missing side adds 0.
            // A followed user 42 and a recommended user 57 therefore become "42;57".
            answerUsers = inviteList.map { (it.following?.userId?.toLong()?:0L) + (it.recommend?.userId?.toLong()?:0L) }
                .joinToString(";")
            userId = request!!.userId
            setNeedId(request!!.getNeedId())
        }
        val msgService = NeedUtils.buildService(INeedMessageService::class.java)
        msgService.inviteAnswerAcds(msgRequest, NeedUtils.wrap<Boolean>(callback))
    }
}

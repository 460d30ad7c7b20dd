/*
 * Loads pages of users for one of four list types and keeps one paging request whose shape depends
 * on the type. Following and fans lists page by page number. Recommended users page by the offset
 * and timestamp the server returns. Answer-detail lists page by timestamp alone. Each method
 * switches on mType so the request fields, the list read from the response, the end check and the
 * service call stay consistent for that type. updateFollowRelation is separate and builds its own
 * one-off request.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.fansfollowing.FansFollowActivity
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.BaseUserDTO
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedUserService

class FansFollowingListBiz(id: Long, type: Int) : AcdsListBiz<NeedUserRequest, NeedUserResponse, BaseUserDTO>() {
    private var mType = FansFollowActivity.VALUE_TYPE_FOLLOWING
    /**
     * The id is a user id for three types but an answer id for the answer-detail type. For
     * example, FANS with id 42 builds a request with userId 42 and pageNum 1.
     */
    init {
        mType = type
        if (mType == FansFollowActivity.VALUE_TYPE_FOLLOWING || mType == FansFollowActivity.VALUE_TYPE_FANS) {
            NeedUserRequest().apply {
                userId = id
                pageNum = 1
                request = this
            }
        } else if (mType == FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW) {
            NeedUserRequest().apply {
                userId = id
                offset = 0
                timeStamp = 0
                request = this
            }
        } else if (mType == FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL) {
            NeedUserRequest().apply {
                answerId = id
                timeStamp = 0
                request = this
            }
        }
    }

    fun getType(): Int {
        return mType
    }

    /**
     * A null or empty list ends paging. Any unrecognized type is always treated as the last page.
     */
    override fun isLastPage(response: NeedUserResponse): Boolean {
        return when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING, FansFollowActivity.VALUE_TYPE_FANS -> {
                response.userList?.isEmpty() ?: true
            }
            FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW -> {
                response.recommendUsers?.isEmpty() ?: true
            }
            FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL -> {
                response.userList?.isEmpty() ?: true
            }
            else -> {
                true
            }
        }
    }

    /**
     * Reads the same response field that isLastPage checks for each type, so the end test and the
     * parsed items agree.
     */
    override fun parseItems(response: NeedUserResponse): List<BaseUserDTO>? {
        return when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING, FansFollowActivity.VALUE_TYPE_FANS -> {
                response.userList
            }
            FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW -> {
                response.recommendUsers
            }
            FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL -> {
                response.userList
            }
            else -> {
                emptyList()
            }
        }
    }

    /**
     * An empty page leaves the cursor untouched. For a non-empty following page, pageNum goes from
     * 1 to 2, while the recommended type copies the server's offset and timestamp into the
     * request.
     */
    override fun storeResponse(request: NeedUserRequest, response: NeedUserResponse) {
        if (isLastPage(response)) {
            return
        }

        when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING, FansFollowActivity.VALUE_TYPE_FANS -> {
                request.pageNum++
            }
            FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW -> {
                request.offset = response.offset
                request.timeStamp = response.timeStamp
            }
            FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL -> {
                request.timeStamp = response.timeStamp
            }
        }
    }

    /**
     * Restores the same starting cursor values that init sets for each type.
     */
    override fun resetRequest(request: NeedUserRequest) {
        when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING, FansFollowActivity.VALUE_TYPE_FANS -> {
                request.pageNum = 1
            }
            FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW -> {
                request.offset = 0
                request.timeStamp = 0
            }
            FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL -> {
                request.timeStamp = 0
            }
        }
    }

    /**
     * Following and fans share one request shape but go to different service calls. A type that
     * matches no branch sends nothing.
     */
    override fun sendRequest(request: NeedUserRequest, callback: ACDSRPCBizCallback<NeedUserResponse>?) {
        when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING -> {
                NeedUtils.buildService(INeedUserService::class.java).queryFollowAcds(request, callback)
            }
            FansFollowActivity.VALUE_TYPE_FANS -> {
                NeedUtils.buildService(INeedUserService::class.java).queryFansAcds(request, callback)
            }
            FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW -> {
                NeedUtils.buildService(INeedUserService::class.java).queryRecommendUserListAcds(request, callback)
            }
            FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL -> {
                NeedUtils.buildService(INeedUserService::class.java).queryFavoritUsersAcds(request, callback)
            }
        }
    }

    /**
     * The callback holds this biz so that results and errors flow back into it.
     */
    override fun createCallback(): ACDSRPCBizCallback<NeedUserResponse> {
        return FansFollowingListCallback(this)
    }

    /**
     * Sends the target userId together with the logged-in user id, which is parsed from Login.
     * remove picks removeRelationAcds over addRelationAcds. The caller's callback is passed
     * through NeedUtils.wrap, and this request never touches the paging request.
     */
    fun updateFollowRelation(remove: Boolean, userId: Long, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        NeedUserRequest().apply {
            this.userId = userId
            this.loginUserId = ParseUtils.parseLong(Login.getUserId())
        }.let {
            if (remove) {
                NeedUtils.buildService(INeedUserService::class.java).removeRelationAcds(it, NeedUtils.wrap(callback))
            } else {
                NeedUtils.buildService(INeedUserService::class.java).addRelationAcds(it, NeedUtils.wrap(callback))
            }
        }
    }
}

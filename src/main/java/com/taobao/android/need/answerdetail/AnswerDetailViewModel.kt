/*
 * Keeps the ids of one answer and the flat list of rows shown for it. loadAnswerCard sends the
 * render request. On a successful reply, AnswerCardCallback rebuilds items before it calls the
 * caller's success lambda. On failure, items keeps its old rows. The other methods build one-off
 * requests from the stored ids, send them through NeedUtils services, and leave the result to the
 * callback the caller passes in.
 */
package com.taobao.android.need.answerdetail

import android.databinding.ObservableInt
import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.android.need.answerdetail.vm.ItemAuction
import com.taobao.android.need.answerdetail.vm.ItemCome
import com.taobao.android.need.answerdetail.vm.ItemComment
import com.taobao.android.need.answerdetail.vm.ItemLike
import com.taobao.android.need.answerdetail.vm.ItemUser
import com.taobao.android.need.basic.business.interact.InteractApi
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.android.need.goods.vm.ItemRmd
import com.taobao.login4android.Login
import com.taobao.need.acds.answer.request.AbsAnswerRequest
import com.taobao.need.acds.answer.request.AnswerCommentListRequest
import com.taobao.need.acds.answer.response.AnswerCardDetailResponse
import com.taobao.need.acds.answer.response.AnswerCommentResponse
import com.taobao.need.acds.answer.service.IAnswerOperateService
import com.taobao.need.acds.answer.service.IAnswerRenderService
import com.taobao.need.acds.request.AnswerDetailRenderRequest
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.INeedUserService
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import kotlin.properties.Delegates

class AnswerDetailViewModel(needId: Long, answerId: Long, tagId: Long?) {
    /**
     * extract clears and refills this list in place, so anyone holding this reference sees the new
     * rows.
     */
    val items: ArrayList<AnswerDetailItemData> = arrayListOf()
    /**
     * Delegates.notNull throws if the property is read before it is set, and init sets it straight
     * away.
     */
    var request: AnswerDetailRenderRequest by Delegates.notNull()

    init {
        request = AnswerDetailRenderRequest()
        request.needId = needId
        request.answerId = answerId
        request.tagId = tagId
    }

    fun loadAnswerCard(success: (AnswerCardDetailResponse) -> Unit, fail: () -> Unit) {
        val callback = AnswerCardCallback(this, success, fail)
        NeedUtils.buildService(IAnswerRenderService::class.java).renderAnswerCardAcds(request, NeedUtils.wrap(callback))
    }

    // Rebuilds the ordered list of detail rows from the response
    private fun extract(list: ArrayList<AnswerDetailItemData>, response: AnswerCardDetailResponse?) {
        // Clearing first stops a repeat load from appending duplicate rows. For example, a reply
        // with 2 pictures, 3 of 5 comments and 4 recommendations yields user, 2 auction, tags,
        // come, like, hint, 3 comment, load, recommendation hint and 4 recommendation rows.
        list.clear()
        val reply = response?.reply
        val need = response?.need

        // A null reply skips the user and picture rows. The tags, like and comment-hint rows are
        // still added, even for a null response.
        reply?.apply {
            list.add(AnswerDetailItemData.fromUser(ItemUser.fromUserDto(owner, time)))
            pics?.forEach { list.add(AnswerDetailItemData.fromAuction(ItemAuction.fromAnswerTile(it, response?.reply?.replyId))) }
        }

        list.add(AnswerDetailItemData.fromTags(response?.recommendTags))

        // The come row needs both a reply and a need, and the need must not be virtual.
        reply?.takeIf { need != null && !need.isVirtualNeed }?.apply {
            list.add(AnswerDetailItemData.fromCome(ItemCome(TagViewUtils.getBriefStr(needKeywords), needId, needUserId, replyId)))
        }
        list.add(AnswerDetailItemData.fromLike(ItemLike.fromCardDetail(response)))
        // A missing count counts as 0.
        val commentCount = response?.reply?.commentCount ?: 0
        list.add(AnswerDetailItemData.fromCommentHint(ObservableInt(commentCount)))
        response?.reply?.commentList?.forEach { item ->
            list.add(AnswerDetailItemData.fromComment(ItemComment.fromAnswerComment(item)))
        }
        // With commentCount 25 and 10 inlined comments, the load row is added. With 10 of 10, it
        // is not.
        if (commentCount > (response?.reply?.commentList?.size ?: 0)) {
            list.add(AnswerDetailItemData.commentLoadItem())
        }

        // The hint row appears only when at least one recommendation exists.
        if (response?.recommendItems?.isNotEmpty() == true) {
            list.add(AnswerDetailItemData.rmdHintItem())
        }

        response?.recommendItems?.forEach { item ->
            list.add(AnswerDetailItemData.fromRmd(ItemRmd.fromAnswerCard(item)))
        }

    }

    /**
     * remove chooses between removing and adding the relation. The logged-in user's id is parsed
     * from Login for every call.
     */
    fun updateRelation(remove: Boolean, userId: Long, callback: ACDSRPCBizCallback<NeedUserResponse>) {
        val request = NeedUserRequest()
        request.userId = userId
        request.loginUserId = ParseUtils.parseLong(Login.getUserId())
        if (!remove) {
            NeedUtils.buildService(INeedUserService::class.java).addRelationAcds(request, NeedUtils.wrap(callback))
        } else {
            NeedUtils.buildService(INeedUserService::class.java).removeRelationAcds(request, NeedUtils.wrap(callback))
        }
    }

    /**
     * add chooses between adding and removing the useful mark, and only the add call sends userId.
     */
    fun interactAnswer(add: Boolean, id: Long, userId: Long, listener: IRemoteBaseListener) {
        val api = InteractApi(listener)
        if (add) {
            api.addUseful(id, userId, 0)
        } else {
            api.removeUseful(id, 0)
        }
    }

    /**
     * The answer id comes from the stored render request. The comment id and timestamp are passed
     * through as given.
     */
    fun loadComments(commentId: Long, commentTimestamp: Long, callback: ACDSRPCBizCallback<AnswerCommentResponse>) {
        val request = AnswerCommentListRequest()
        request.answerId = this.request.answerId
        request.commentId = commentId
        request.commentTimestamp = commentTimestamp
        NeedUtils.buildService(IAnswerRenderService::class.java).renderAnswerCommentAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * Both ids come from the request built in init.
     */
    fun deleteAnswer(callback: ACDSRPCBizCallback<OperateResponse>) {
        val request = AbsAnswerRequest()
        request.needId = this.request.needId
        request.answerId = this.request.answerId
        NeedUtils.buildService(IAnswerOperateService::class.java).removeAnswerDetailAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * The comment is identified by the stored answer id plus commentId.
     */
    fun deleteComment(commentId: Long, callback: ACDSRPCBizCallback<OperateResponse>) {
        val request = AnswerCommentListRequest()
        request.answerId = this.request.answerId
        request.commentId = commentId
        NeedUtils.buildService(IAnswerOperateService::class.java).removeCommentAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * The callback keeps its owner so that a successful reply can rebuild owner.items.
     */
    class AnswerCardCallback(private val owner: AnswerDetailViewModel,
                             private val onSuccessCallback: (AnswerCardDetailResponse) -> Unit,
                             private val onFailCallback: () -> Unit)
        : ACDSRPCBizCallback<AnswerCardDetailResponse>() {
        override fun onSuccess(response: AnswerCardDetailResponse?) {
            // A null response, or one not marked successful, goes to the fail path and leaves
            // items unchanged.
            if (response != null && response.isSuccess) {
                // The rows are rebuilt before the success lambda runs, so the caller already sees
                // the new list.
                owner.extract(owner.items, response)
                onSuccessCallback(response)
                AppMonitor.Alarm.commitSuccess("Page_Recommendation", "detail")
            } else {
                onFailCallback.invoke()
                AppMonitor.Alarm.commitFail("Page_Recommendation", "detail", "-100", "onSuccess but result not success")
            }
        }

        override fun onError(error: ACDSError?) {
            onFailCallback.invoke()
            // Missing error fields are reported as empty strings.
            AppMonitor.Alarm.commitFail("Page_Recommendation", "detail", error?.bizErrorCode ?: "", error?.errorMsg ?: "")
        }
    }
}

/*
 * Inserts a page of loaded comments into the answer detail list right after the load row at
 * position. A successful reply's comments become COMMENT rows, which are added to the presenter's
 * repository and announced to the view with the same index and count. When the reply has no
 * comments or no further page, the load row's label is set to null. Failed replies and errors
 * change nothing.
 */
package com.taobao.android.need.answerdetail

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.android.need.answerdetail.vm.ItemComment
import com.taobao.need.acds.answer.response.AnswerCommentResponse

class LoadCommentsCallback(
    private val owner: AnswerDetailPresenter,
    private val position: Int,
    private val itemData: AnswerDetailItemData?
) : ACDSRPCBizCallback<AnswerCommentResponse>() {
    override fun onSuccess(response: AnswerCommentResponse?) {
        handleCommentsResponse(response)
    }

    fun handleCommentsResponse(response: AnswerCommentResponse?) {
        val successful = response?.success ?: false
        if (successful) {
            val dtoList = response?.comments
            if (dtoList == null || dtoList.isEmpty()) {
                itemData?.commentLoad?.set(null)
                return
            }
            val commentList = dtoList.map { AnswerDetailItemData.fromComment(ItemComment.fromAnswerComment(it)) }
            // For example, with position 5 and three comments, the new rows become items 6, 7 and
            // 8, and the view is told about three insertions at 6.
            owner.repository.items.addAll(position + 1, commentList)
            owner.view.insertAt(position + 1, commentList.size)

            // A missing hasNext counts as true, so the load row keeps its label.
            val hasNext = response?.hasNext ?: true
            if (!hasNext) {
                itemData?.commentLoad?.set(null)
            }
        }
    }

    override fun onError(error: ACDSError?) {}
}

/*
 * Applies the server's reply to a comment deletion. A successful reply removes the entry at the
 * given position from the presenter's repository list and then from the view, keeping both in
 * step, and lowers the comment hint count by one; errors change nothing.
 */
package com.taobao.android.need.answerdetail

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.need.acds.response.OperateResponse

class DeleteCommentCallback(
    private val owner: AnswerDetailPresenter,
    private val position: Int
) : ACDSRPCBizCallback<OperateResponse>() {
    override fun onSuccess(response: OperateResponse?) {
        handleDeleteResponse(response)
    }

    fun handleDeleteResponse(response: OperateResponse?) {
        if (response?.isSuccess == true) {
            owner.repository.items.removeAt(position)
            owner.view.deleteAt(position)
            // first throws NoSuchElementException when no COMMENT_HINT row is left in the list.
            val itemData = owner.repository.items.first { it.type == AnswerDetailItemData.ItemDataType.COMMENT_HINT }
            // one comment fewer in the hint count
            itemData.commentHint?.let { it.set(it.get() - 1) }
        }
    }

    override fun onError(error: ACDSError?) {}

}

/*
 * Turns the result of a comment-publish RPC into view updates. A response whose success flag is
 * true shows success and passes the login user, the presenter's parent nick and tag, the sent
 * content and the new comment id to the listener, if one is set. A failed or null response, or an
 * RPC error, shows failure with the matching message.
 */
package com.taobao.android.need.easycomment

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.AnswerCommentResponse

class CommentPublishCallback(private val presenter: EasyCommentPresenter, private val content: String) : ACDSRPCBizCallback<AnswerCommentResponse>() {
    override fun onError(error: ACDSError?) {
        presenter.mView.showCommentFail(error?.errorMsg)
    }

    override fun onSuccess(response: AnswerCommentResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: AnswerCommentResponse?) {
        if (response?.success == true) {
            presenter.mView.showCommentSuccess()
            presenter.listener?.let {
                it.OnCommentSuccess(
                        response?.loginUser?.userIcon,
                        response?.loginUser?.userNick,
                        response?.loginUser?.userId,
                        presenter.mParentUserNick,
                        content,
                        response?.commentId,
                        presenter.mTag
                )
            }
        } else {
            presenter.mView.showCommentFail(response?.resultMessage)
        }
    }
}

/*
 * Keeps the comment request state in the model: the change methods write the question, answer and
 * parent ids into biz, sendComment publishes through CommentPublishCallback, and start loads
 * candidate phrases into the view. The presenter registers itself with the view when it is built.
 */
package com.taobao.android.need.easycomment

class EasyCommentPresenter(private val biz: EasyCommentModel, view: EasyCommentContract.View)
    : EasyCommentContract.Presenter {


    var listener: SendCommentListener? = null
    internal var mTag: Any? = null
    internal var mParentUserNick: String? = null
    internal var mView: EasyCommentContract.View = view

    init {
        view.presenter = this
    }

    override fun sendComment(comment: String?) {
        // A null comment does nothing; otherwise the view is disabled first, so the input and send
        // button are off while the publish runs.
        if (comment != null) {
            mView.showDisable()
            biz.publishComment(comment, CommentPublishCallback(this, comment))
        }
    }

    override fun changeAnswer(answerId: Long, answerUserId: Long, tag: Any?) {
        this.mTag = tag
        biz.request.answerId = answerId
        biz.request.answerUserId = answerUserId
    }

    override fun changeParent(parentUserId: Long?, parentUserNick: String?) {
        this.mParentUserNick = parentUserNick
        biz.request.parentUserId = parentUserId
    }


    override fun changeCandidate(pId: Long) {
        biz.pId = pId
    }

    override fun start() {
        biz.fetchCandidates { mView.inflateCandidate(it) }
    }

    interface SendCommentListener {
        fun OnCommentSuccess(senderAvatar: String?, senderNick: String?, senderId: Long?,
                             receiver: String?, comment: String, commentId: Long?, tag: Any?)
    }
}

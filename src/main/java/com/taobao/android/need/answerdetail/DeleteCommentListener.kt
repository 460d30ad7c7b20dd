/*
 * Positive-button action for the comment delete dialog; it keeps the comment id and list position
 * given at creation and passes both to the presenter's deleteComment.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

internal class DeleteCommentListener(private val activity: AnswerDetailActivity, private val commentId: Long,
                                     private val position: Int) : NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        activity.presenter.deleteComment(commentId, position)
    }
}

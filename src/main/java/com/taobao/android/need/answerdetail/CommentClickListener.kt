/*
 * Forwards a comment button tap, with its view, to the activity presenter's comment handler.
 */
package com.taobao.android.need.answerdetail

import android.view.View

internal class CommentClickListener(private val activity: AnswerDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.presenter.comment(v)
    }
}

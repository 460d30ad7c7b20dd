/*
 * Forwards a like tap, with the tapped view, to the presenter's like handler.
 */
package com.taobao.android.need.answerdetail

import android.view.View

internal class LikeClickListener(private val activity: AnswerDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.presenter.like(v)
    }
}

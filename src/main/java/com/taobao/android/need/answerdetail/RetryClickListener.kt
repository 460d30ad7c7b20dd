/*
 * Retry tap handler: removes the error footer from the list first, then restarts loading through
 * the presenter's start.
 */
package com.taobao.android.need.answerdetail

import android.view.View

internal class RetryClickListener(private val activity: AnswerDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.binding?.recyclerView?.removeFooterView(activity.errorView)
        activity.presenter.start()
    }
}

/*
 * Sends the tapped view's own text as a comment. The cast throws unless the view is a TextView.
 */
package com.taobao.android.need.easycomment

import android.view.View
import android.widget.TextView

internal class SendClickListener(private val fragment: EasyCommentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mPresenter.sendComment((v as TextView).text.toString())
    }
}

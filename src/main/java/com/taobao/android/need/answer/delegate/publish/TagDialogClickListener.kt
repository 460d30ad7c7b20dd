/*
 * Opens a ReplyDetailDialog bound to the need detail when renderResponse exists, otherwise to the
 * interest tag when interestResponse exists; when neither exists, it shows the dialog unbound.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View
import com.taobao.android.need.answer.widget.ReplyDetailDialog

class TagDialogClickListener(private val owner: AnswerPostDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = ReplyDetailDialog(owner.binding.root.context)
        if (owner.renderResponse != null) {
            dialog.bindNeed(owner.renderResponse!!.needDetail)
        } else if (owner.interestResponse != null) {
            dialog.bindInterest(owner.interestResponse!!.tag)
        }
        dialog.show()
    }
}

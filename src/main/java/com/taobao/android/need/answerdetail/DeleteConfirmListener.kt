/*
 * Positive-button action for the answer delete dialog, calling the presenter's delete only after
 * the user confirms.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

internal class DeleteConfirmListener(private val activity: AnswerDetailActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        activity.presenter.delete()
    }
}

package com.taobao.android.need.answer

import com.taobao.android.need.answer.delegate.listener.AnswerTagDelegate
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * Positive button callback of the quit dialog.
 */
class QuitDialogConfirmListener(
    private val dialog: AnswerActivityQuitDialog
): NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        KeyboardUtils.hideSoftInput(dialog.activity)

        // In update-one mode, quitting moves one step forward to the tag page. Otherwise it goes
        // back two steps when the fill-info step was skipped to, else one.
        if (dialog.activity.requirePresenter().isUpdateOne()) {
            dialog.activity.showNextStep(1, AnswerTagDelegate.typeTag()
                    , "a312c.7906588.0.0")
        } else {
            dialog.activity.showPreviousStep(if (dialog.activity.isSkipToFillInfo()) {
                2
            } else {
                1
            })
        }
    }
}

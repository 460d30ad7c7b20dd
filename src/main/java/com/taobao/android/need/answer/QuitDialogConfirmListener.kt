/*
 * Confirms leaving the current answer step by hiding the soft keyboard, then moves the activity to
 * another step instead of closing it.
 */
package com.taobao.android.need.answer

import com.taobao.android.need.answer.delegate.listener.AnswerTagDelegate
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * Positive button callback of the quit dialog.
 */
class QuitDialogConfirmListener(
    private val activity: AnswerActivity
): NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        KeyboardUtils.hideSoftInput(activity)

        // In update-one mode it goes forward one step with the update tag type; otherwise it goes
        // back two steps if isSkipToFillInfo is true, or else one.
        if (activity.mPresenter.isUpdateOne) {
            activity.showNextStep(1, AnswerTagDelegate.updateTag
                    , "a312c.7906588.0.0")
        } else {
            activity.showPreviousStep(if (activity.isSkipToFillInfo()) {
                2
            } else {
                1
            })
        }
    }
}

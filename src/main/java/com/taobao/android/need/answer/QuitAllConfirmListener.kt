package com.taobao.android.need.answer

import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * Positive button callback of the quit-all dialog.
 */
class QuitAllConfirmListener(
    private val activity: AnswerActivity
) : NeedYesOrNoDialog.OnPositiveBtnClickListener {

    /**
     * Hides the soft keyboard, then leaves through the superclass's back handling instead of
     * AnswerActivity's own.
     */
    override fun onClick() {
        KeyboardUtils.hideSoftInput(activity)

        // default back handling of the activity's superclass
        activity.superOnBackPressed()
    }
}

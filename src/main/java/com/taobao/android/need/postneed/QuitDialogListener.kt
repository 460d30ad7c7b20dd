/*
 * Confirm action of the quit dialog, which leaves through the back-press path.
 */
package com.taobao.android.need.postneed

import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

internal class QuitDialogListener(private val owner: QuitDialogOwner) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        // Cleared first so SoftInputTransitionListener does not reshow the keyboard when a
        // transition ends.
        owner.activity.isEnabled = false
        KeyboardUtils.hideSoftInput(owner.activity)
        owner.activity.onBackPressed()
    }
}

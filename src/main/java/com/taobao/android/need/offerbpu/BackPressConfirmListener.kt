package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * Positive button of a yes/no dialog. Confirming finishes the activity.
 */
internal class BackPressConfirmListener(private val activity: OfferActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        activity.finish()
    }
}

/*
 * Sets the message every time, then either shows the dialog or, if it is visible, toasts and
 * dismisses it.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.utils.NeedUtils

/**
 * desc: updates the progress dialog, toasting the message when it is dismissed
 */
class ShowProgressRunnable(private val activity : OfferActivity,
                           private val message : String?,
                           private val show : Boolean,
                           private val toastMessage : String?) : Runnable {
    override fun run() {
        activity.mProgressPublishDialog.setMessage(message)
        if (show) {
            activity.mProgressPublishDialog.show()
        } else if (activity.mProgressPublishDialog.isShowing) {
            toastMessage?.run { NeedUtils.toast(this) }
            activity.mProgressPublishDialog.dismiss()
        }
    }
}

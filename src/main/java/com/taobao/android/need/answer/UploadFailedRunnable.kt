/*
 * Dismisses the activity's progress dialog when run, then toasts the failure message given at
 * construction.
 */
package com.taobao.android.need.answer

import com.taobao.android.need.basic.utils.NeedUtils

/**
 * Used by AnswerActivity's picture upload.
 */
class UploadFailedRunnable(
    private val activity: AnswerActivity,
    private val message: String
): Runnable {
    override fun run() {
        activity.mProgressDialog.dismiss()

        NeedUtils.toast(message)
    }

}

/*
 * Sets the activity's progress dialog message to the img_upload_ing text when run.
 */
package com.taobao.android.need.answer

import com.taobao.android.need.R

/**
 * Used by AnswerActivity's picture upload.
 */
class ShowUploadingRunnable(
    private val activity: AnswerActivity
): Runnable {
    override fun run() {
        activity.mProgressDialog.setMessage(activity.getString(R.string.img_upload_ing))
    }

}

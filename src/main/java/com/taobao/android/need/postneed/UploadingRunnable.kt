/*
 * Only changes the progress dialog's message to the uploading text.
 */
package com.taobao.android.need.postneed

import com.taobao.android.need.R

internal class UploadingRunnable(private val owner: UploadPicListener) : Runnable {
    override fun run() {
        owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.img_upload_ing))
    }
}

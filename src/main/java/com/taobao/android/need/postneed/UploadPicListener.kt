package com.taobao.android.need.postneed

import mtopsdk.mtop.upload.DefaultFileUploadListener
import mtopsdk.mtop.upload.domain.UploadFileInfo

/**
 * Hears the picture upload of a new need. Each stage is handed to the UI thread: the uploading
 * message, then publishing with the uploaded URL, or the failure.
 */
internal class UploadPicListener(val activity: PostNeedActivity,
                                 val keyword: String?,
                                 val desc: String?,
                                 val anonymous: Boolean?,
                                 val users: String?) : DefaultFileUploadListener() {

    override fun onStart() {
        activity.runOnUiThread(UploadingRunnable(this))
    }

    override fun onFinish(fileInfo: UploadFileInfo?, url: String) {
        activity.runOnUiThread(PublishRunnable(this, url))
    }

    override fun onError(errType: String?, errCode: String?, errMsg: String?) {
        activity.runOnUiThread(UploadFailRunnable(this))
    }
}

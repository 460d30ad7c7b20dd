/*
 * Changes the progress dialog to the posting message, then publishes the need with this image URL
 * and the form fields stored on the listener.
 */
package com.taobao.android.need.postneed

import com.taobao.android.need.R

internal class PublishRunnable(private val owner: UploadPicListener, private val imageUrl: String) : Runnable {
    override fun run() {
        owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.post_need_ing))
        owner.activity.publishNeed(owner.keyword, owner.desc, owner.anonymous, owner.users, imageUrl)
    }
}

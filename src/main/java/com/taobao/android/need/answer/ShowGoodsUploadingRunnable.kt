/*
 * Switches the activity's progress dialog message to the reply_publish_goods_ing text when run.
 */
package com.taobao.android.need.answer

import com.taobao.android.need.R

/**
 * Used by AnswerActivity's picture upload.
 */
class ShowGoodsUploadingRunnable(
    private val activity: AnswerActivity
): Runnable {
    override fun run() {
        activity.mProgressDialog.setMessage(activity.getString(R.string.reply_publish_goods_ing))
    }

}

/*
 * Picture-upload failure path: closes the progress dialog, shows a toast, and records a fail
 * alarm.
 */
package com.taobao.android.need.postneed

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.login4android.Login

internal class UploadFailRunnable(private val owner: UploadPicListener) : Runnable {
    override fun run() {
        owner.activity.progressDialog.dismiss()
        NeedUtils.toast(NeedUtils.getString(R.string.img_upload_failed))
        // Code -1 marks a failed upload; PublishCallback uses -2 for a failed publish under the
        // same page and point.
        AppMonitor.Alarm.commitFail("Page_PostNeed", "post", "-1", "upload pic fail --- nick:" + Login.getNick())
    }
}

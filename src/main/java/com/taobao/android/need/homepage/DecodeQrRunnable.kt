/*
 * Starts DecodeQrFromCameraActivity from the fragment's activity, then logs a QR button click with
 * the Login user id parsed to a long.
 */
package com.taobao.android.need.homepage

import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.qrcode.DecodeQrFromCameraActivity
import com.taobao.login4android.Login
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class DecodeQrRunnable(private val fragment: SelfHomepageFragment)
    : Runnable {

    override fun run() {
        DecodeQrFromCameraActivity.start(fragment.activity)
        TBS.Ctrl.ctrlClicked(
            CT.Button, "QR", "user_id=" + ParseUtils.parseLong(Login.getUserId())
        )
    }
}

/*
 * Forwards a QR click to the presenter, which has the view open the QR screen.
 */
package com.taobao.android.need.setting.infosetting

import android.view.View

/**
 * 二维码按钮的事件监听器.
 */
internal class QrClickListener (private val activity: InfoSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.go2EncodeQrActivity()
    }
}

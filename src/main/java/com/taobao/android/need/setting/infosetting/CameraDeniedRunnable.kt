/*
 * Runs when the camera permission request is denied, and shows the gallery-denied permission
 * message as a toast.
 */
package com.taobao.android.need.setting.infosetting

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 当申请照相或者从图库中读取时的权限授权被用户拒绝的回调.
 */
internal object CameraDeniedRunnable : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

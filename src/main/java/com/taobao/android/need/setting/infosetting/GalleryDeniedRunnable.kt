/*
 * Runs when the gallery permission request is denied, and shows the gallery-denied permission
 * message as a toast.
 */
package com.taobao.android.need.setting.infosetting

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 当从图库中读取或者照相时的权限授权被用户拒绝的回调.
 */
internal object GalleryDeniedRunnable : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

/*
 * Behaves the same as GalleryDeniedToast: running it toasts the gallery-permission-denied string
 * resource.
 */
package com.taobao.android.need.answer.delegate.listener

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

object GalleryDeniedToastAlt : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

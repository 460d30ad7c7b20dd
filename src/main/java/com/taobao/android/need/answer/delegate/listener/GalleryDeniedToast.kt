/*
 * Runnable that shows the gallery-permission-denied string as a toast each time it runs.
 */
package com.taobao.android.need.answer.delegate.listener

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

object GalleryDeniedToast : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

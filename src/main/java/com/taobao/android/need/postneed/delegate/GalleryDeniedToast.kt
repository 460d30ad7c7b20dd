/*
 * Stateless Runnable passed as the gallery request's denial callback; running it shows a localized
 * denial toast through NeedUtils.
 */
package com.taobao.android.need.postneed.delegate

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 相册权限申请被拒绝时
 */
internal object GalleryDeniedToast : Runnable {

    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

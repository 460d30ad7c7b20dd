/*
 * Shows the gallery-permission-denied toast; AddPicClickListener passes this object as its denial
 * task.
 */
package com.taobao.android.need.offerbpu.widget

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

internal object GalleryDeniedToastFallbackTask : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }
}

/*
 * Runs when the gallery permissions are denied and shows the gallery-denied string as a toast.
 */
package com.taobao.android.need.answer.delegate.steppick

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

object GalleryDeniedTask : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.permission_gallery_denied))
    }

}

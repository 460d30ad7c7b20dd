/*
 * Toasts the image-upload-failed string when run; it holds no state, so one instance serves every
 * caller.
 */
package com.taobao.android.need.setting.infosetting

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 图片上传失败时的提示.
 */
internal object ImageUploadFailedRunnable : Runnable {
    override fun run() {
        NeedUtils.toast(NeedUtils.getString(R.string.img_upload_failed))
    }
}

package com.taobao.android.need.setting.infosetting

import cn.finalteam.galleryfinal.GalleryFinal

/**
 * Opens the camera once permission is granted; the photo goes to the listener's
 * GalleryResultCallback.
 */
internal class OpenCameraRunnable(val dialogListener: PhotoItemClickListener) : Runnable {
    override fun run() {
        GalleryFinal.openCamera(1000, dialogListener.callback)
    }
}

package com.taobao.android.need.setting.infosetting

import cn.finalteam.galleryfinal.GalleryFinal

/**
 * Opens single-photo gallery selection; the chosen photo goes to the listener's
 * GalleryResultCallback.
 */
internal class OpenGalleryRunnable(val dialogListener: PhotoItemClickListener) : Runnable {
    override fun run() {
        GalleryFinal.openGallerySingle(1001, dialogListener.callback)
    }
}

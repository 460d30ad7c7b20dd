/*
 * Opens the multi-select gallery with the given config; results go to GalleryResultCallback, which
 * ignores the request code passed here.
 */
package com.taobao.android.need.offerbpu.widget

import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal

internal class OpenGalleryTask(
        private val photoConfig: FunctionConfig,
        private val resultCallback: GalleryResultCallback) : Runnable {
    override fun run() {
        GalleryFinal.openGalleryMuti(1001, photoConfig, resultCallback)
    }
}

/*
 * Runnable that opens the GalleryFinal camera with request code 1000, the given config and the
 * given result callback.
 */
package com.taobao.android.need.answer.delegate.listener

import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal

class OpenCameraTask(private val config: FunctionConfig, private val callback: GalleryResultCallback) : Runnable {
    override fun run() {
        GalleryFinal.openCamera(1000, config, callback)
    }
}

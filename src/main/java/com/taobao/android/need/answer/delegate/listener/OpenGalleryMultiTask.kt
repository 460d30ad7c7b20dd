/*
 * Runnable that opens GalleryFinal multi-select gallery with request code 1001, the given config
 * and the given result callback.
 */
package com.taobao.android.need.answer.delegate.listener

import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal

class OpenGalleryMultiTask(private val config: FunctionConfig, private val callback: GalleryResultCallback) : Runnable {
    override fun run() {
        GalleryFinal.openGalleryMuti(1001, config, callback)
    }

}

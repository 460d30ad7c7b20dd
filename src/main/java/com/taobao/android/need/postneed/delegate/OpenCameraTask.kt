/*
 * Runnable run once permissions are granted; it opens the GalleryFinal camera and delivers the
 * result to the delegate's shared photoCallback.
 */
package com.taobao.android.need.postneed.delegate

import cn.finalteam.galleryfinal.GalleryFinal

/**
 * 相机权限申请通过，打开相机
 */
internal class OpenCameraTask(private val owner: PhotoPickClickListener) : Runnable {

    override fun run() {
        GalleryFinal.openCamera(1000, owner.owner.photoCallback)
    }
}

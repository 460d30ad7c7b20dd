/*
 * Runnable run once permissions are granted; it opens GalleryFinal's single-photo picker and
 * delivers the pick to the delegate's shared photoCallback.
 */
package com.taobao.android.need.postneed.delegate

import cn.finalteam.galleryfinal.GalleryFinal

/**
 * 打开相册
 */
internal class OpenGalleryTask(private val owner: PhotoPickClickListener) : Runnable {

    override fun run() {
        GalleryFinal.openGallerySingle(1001, owner.owner.photoCallback)
    }
}

/*
 * PickStepDelegate runs this task only after the permissions are granted. It opens GalleryFinal in
 * single-pick mode with camera, edit, crop and preview enabled, and reports to a callback bound to
 * this task.
 */
package com.taobao.android.need.answer.delegate.steppick

import cn.finalteam.galleryfinal.GalleryFinal

class OpenGalleryTask(val delegate: PickStepDelegate) : Runnable {
    override fun run() {
        GalleryFinal.openGallerySingle(1001, cn.finalteam.galleryfinal.FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).build(), GalleryResultCallback(this))
    }
}

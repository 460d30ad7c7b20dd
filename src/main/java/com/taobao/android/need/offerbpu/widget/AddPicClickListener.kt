/*
 * Opens the picture picker dialog when the layout's add item is clicked, but only through a camera
 * and external storage permission request. The granted task is OpenPicsDialogTask, which reads
 * this listener's view and layout back; the denial task is GalleryDeniedToastFallbackTask.
 */
package com.taobao.android.need.offerbpu.widget

import android.Manifest
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils

internal class AddPicClickListener(val view: View, val layout: PicsBrickLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        // This request is built with the application context, not the clicked view's context.
        RuntimePermissionHelper
                .buildPermissionTask(NeedApplication.sApplication,
                        arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .setRationale(NeedUtils.getString(R.string.permission_gallery,
                        NeedUtils.getString(R.string.permission_gallery_build)))
                .onGranted(OpenPicsDialogTask(this))
                .onDenied(GalleryDeniedToastFallbackTask)
                .request()
    }
}

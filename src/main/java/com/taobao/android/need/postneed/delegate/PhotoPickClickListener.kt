/*
 * Handles the item chosen in the photo source dialog. The camera or gallery item starts a runtime
 * permission request for camera and storage access, with a rationale string built from resources.
 * On grant, the matching Open task runs and reaches back through owner to the StepOneDelegate's
 * photoCallback. On denial, the matching toast runs. Any other id, such as the cancel item,
 * matches no branch and does nothing here.
 */
package com.taobao.android.need.postneed.delegate

import android.Manifest
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog

/**
 * 点击图片选择的结果
 */
internal class PhotoPickClickListener(val owner: StepOneDelegate) : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        when (id) {
            R.id.tv_camera -> {
                // The request is built on the application context, and request() comes last, after
                // the rationale and both callbacks have been attached.
                RuntimePermissionHelper.buildPermissionTask(NeedApplication.sApplication,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .setRationale(NeedUtils.getString(R.string.permission_camera, NeedUtils.getString(R.string.permission_gallery_build)))
                        .onGranted(OpenCameraTask(this))
                        .onDenied(CameraDeniedToast)
                        .request()
            }
            R.id.tv_gallery -> {
                RuntimePermissionHelper.buildPermissionTask(NeedApplication.sApplication,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .setRationale(NeedUtils.getString(R.string.permission_gallery, NeedUtils.getString(R.string.permission_gallery_build)))
                        .onGranted(OpenGalleryTask(this))
                        .onDenied(GalleryDeniedToast)
                        .request()
            }
        }
    }
}

package com.taobao.android.need.setting.infosetting

import android.Manifest
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog

/**
 * Handles the photo dialog's choices. Camera and gallery both request the same three permissions
 * (camera, plus read and write external storage) through the application context, and differ only
 * in the rationale text and in what runs afterwards. When granted, OpenCameraRunnable or
 * OpenGalleryRunnable opens the library with this listener's callback, so the picked photo reaches
 * GalleryResultCallback; when denied, the matching denied runnable shows a toast. Any other id,
 * including cancel, does nothing here.
 */
internal class PhotoItemClickListener(val callback: GalleryResultCallback) : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        when (id) {
            R.id.tv_camera -> {
                RuntimePermissionHelper.buildPermissionTask(NeedApplication.sApplication,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .setRationale(NeedUtils.getString(R.string.permission_camera,
                        NeedUtils.getString(R.string.permission_gallery_build)))
                    .onGranted(OpenCameraRunnable(this))
                    .onDenied(CameraDeniedRunnable)
                    .request()
            }

            R.id.tv_gallery -> {
                RuntimePermissionHelper.buildPermissionTask(NeedApplication.sApplication,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .setRationale(NeedUtils.getString(R.string.permission_gallery,
                        NeedUtils.getString(R.string.permission_gallery_build)))
                    .onGranted(OpenGalleryRunnable(this))
                    .onDenied(GalleryDeniedRunnable)
                    .request()
            }
        }
    }
}

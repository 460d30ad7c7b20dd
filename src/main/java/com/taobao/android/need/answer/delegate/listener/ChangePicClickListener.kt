/*
 * Handles the change-picture button. It logs the click and refuses once nine pictures are shown.
 * Otherwise it opens AnswerFillInfoDialog with the hidden entries of the delegate's picList.
 * Camera and gallery actions are each wrapped in a runtime-permission task for camera and storage
 * access, and both share one GalleryResultCallback. PicDialogBtnClickListener starts the matching
 * task when a dialog button is pressed.
 */
package com.taobao.android.need.answer.delegate.listener

import android.Manifest
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.answer.widget.AnswerFillInfoDialog
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class ChangePicClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {

    override fun onClick(v: View?) {
        if (delegate.answerTiles.isNotEmpty()) {
            // Analytics use the first tile's item id; with no tiles the click is not logged.
            TBS.Ctrl.ctrlClicked(CT.Button, "ChangePic", "item_id=${delegate.answerTiles[0].itemInfo?.nid}")
        }
        // Shown pictures are the entries with isVisible set; hidden entries remain in picList and
        // are what the dialog is given.
        val pickedCnt = delegate.picList.filter { it.isVisible.get() }.size
        if (pickedCnt >= 9) {
            NeedUtils.toast(NeedUtils.getString(R.string.pics_max_cnt_tips))
            return
        }
        val picDialog = AnswerFillInfoDialog(delegate.binding.root.context, delegate.picList.filter { !it.isVisible.get() })

        val onGalleryResultCallback = GalleryResultCallback(this)

        val cameraFunctionConfig = cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).setEnableRotate(true).build()

        // Building the task asks for nothing yet; the request happens only when the dialog
        // listener calls request().
        val cameraTask = RuntimePermissionHelper.buildPermissionTask(delegate.binding.root.context,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationale(NeedUtils.getString(R.string.permission_camera, NeedUtils.getString(R.string.permission_gallery_build)))
                .onGranted(OpenCameraTask(cameraFunctionConfig, onGalleryResultCallback)).onDenied(GalleryDeniedToast)

        // The multi-select limit is what remains of nine; for example, 6 shown pictures allow 3
        // more. pickedCnt is below 9 here, so the limit is at least 1.
        val galleryFunctionConfig = cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).setMutiSelectMaxSize(9 - pickedCnt).build()

        val galleryTask = RuntimePermissionHelper.buildPermissionTask(delegate.binding.root.context,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationale(NeedUtils.getString(R.string.permission_gallery, NeedUtils.getString(R.string.permission_gallery_build)))
                .onGranted(OpenGalleryMultiTask(galleryFunctionConfig, onGalleryResultCallback)).onDenied(GalleryDeniedToastAlt)

        picDialog.dialogListener = PicDialogBtnClickListener(this, picDialog, cameraTask, galleryTask)

        picDialog.show()
    }

}

/*
 * Handles the pics dialog buttons for one add-item click. Confirm appends the checked pictures to
 * the layout. The gallery button opens the multi-select gallery after a camera and storage
 * permission request. The layout and the clicked view are reached through openTask.clickListener,
 * and this object is passed to GalleryResultCallback, so gallery picks land in the same layout.
 */
package com.taobao.android.need.offerbpu.widget

import android.Manifest
import cn.finalteam.galleryfinal.FunctionConfig
import com.taobao.android.need.R
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.vm.OfferPicData

class PicsDialogCallback internal constructor(internal val openTask: OpenPicsDialogTask) : OfferPicsDialog.DialogBtnClickListener {

    override fun onConfirmClick(list: List<OfferPicData>?) {
        // A null list adds nothing but still refreshes the add item and the listener.
        openTask.clickListener.layout.setDataList(list)
    }

    override fun onGalleryClick() {
        // The selection cap is the room left in the layout: if maxPics were 9 with 4 pictures
        // added, at most 5 could be picked.
        val galleryConfig = FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(OfferPicsDialog.maxPics - openTask.clickListener.layout.mOfferPicDataList.size)
                .build()
        val galleryResultCallback = GalleryResultCallback(this)

        // Unlike the request in AddPicClickListener, this one is built with the clicked view's
        // context.
        RuntimePermissionHelper
                .buildPermissionTask(
                        openTask.clickListener.view.context,
                        arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .setRationale(NeedUtils.getString(R.string.permission_gallery,
                        NeedUtils.getString(R.string.permission_gallery_build)))
                .onGranted(OpenGalleryTask(galleryConfig, galleryResultCallback))
                .onDenied(GalleryDeniedToastTask)
                .request()

    }
}

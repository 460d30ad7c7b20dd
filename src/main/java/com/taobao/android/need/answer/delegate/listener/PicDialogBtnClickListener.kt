/*
 * Routes AnswerFillInfoDialog buttons. Camera and gallery close the dialog and then request the
 * matching permission task built by ChangePicClickListener. Confirm refreshes the delete and cover
 * controls through delegate.delegate.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.answer.widget.AnswerFillInfoDialog
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper

class PicDialogBtnClickListener(val delegate: ChangePicClickListener, val dialog: AnswerFillInfoDialog, val cameraTask: RuntimePermissionHelper.PermissionTask, val galleryTask: RuntimePermissionHelper.PermissionTask): AnswerFillInfoDialog.DialogBtnClickListener {

    override fun onCameraClick() {
        dialog.dismiss()
        cameraTask.request()
    }

    override fun onGalleryClick() {
        dialog.dismiss()
        galleryTask.request()
    }

    override fun onConfirmClick() {
        // Both controls become VISIBLE when any picture is shown and INVISIBLE otherwise, so they
        // keep their layout space, unlike the GONE set on deletion.
        delegate.delegate.binding.deleteButton.visibility = if (delegate.delegate.picList.filter { it.isVisible.get() }.size > 0) View.VISIBLE else View.INVISIBLE
        delegate.delegate.binding.coverImage.visibility = delegate.delegate.binding.deleteButton.visibility
        // The first visible entry becomes the cover; with none, the cover is left unchanged.
        if (delegate.delegate.picList.filter { it.isVisible.get() }.size > 0) {
            delegate.delegate.setCurrentCoverPic(delegate.delegate.picList.filter { it.isVisible.get() }[0])
        }
    }

}

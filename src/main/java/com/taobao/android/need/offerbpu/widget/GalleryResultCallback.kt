/*
 * Takes the multi-select gallery result and appends each chosen photo path to the PicsBrickLayout
 * reached through the dialog callback's task chain, or shows a toast on an empty or failed result.
 */
package com.taobao.android.need.offerbpu.widget

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class GalleryResultCallback(private val callback: PicsDialogCallback)
    : GalleryFinal.OnHanlderResultCallback {
    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        // An apply block returns its receiver, so the elvis toast fires only when the list is null
        // or empty.
        resultList?.takeIf { it.isNotEmpty() }?.apply {
            for (photoInfo in this) {
                // Each path goes through addViewByUrl on its own, so the layout's child-count
                // check runs once per photo.
                callback.openTask.clickListener.layout.addViewByUrl(photoInfo.photoPath)
            }
        } ?: NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
    }

    override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
        NeedUtils.toast(errorMsg)
    }
}

/*
 * Receives GalleryFinal results for both the camera and the gallery without looking at
 * requestCode: success puts a photo into the delegate's picView, and failure toasts the error
 * message.
 */
package com.taobao.android.need.postneed.delegate

import android.widget.Toast
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo

/**
 * 图片结果
 */
class PhotoResultCallback internal constructor(private val owner: StepOneDelegate) : GalleryFinal.OnHanlderResultCallback {

    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        val photoPath: String?
        if (resultList != null && resultList.size > 0) {
            // Only the first entry is used; a null or empty list leaves the current picture
            // untouched.
            photoPath = resultList[0]?.photoPath
            owner.picView.setImageUrl(photoPath)
        }
    }

    override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
        Toast.makeText(owner.stepView.context, errorMsg, Toast.LENGTH_SHORT).show()
    }
}

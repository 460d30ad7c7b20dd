/*
 * Receives GalleryFinal photo results for a ChangePicClickListener and passes each photo path to
 * that listener's delegate through addPicViews. A null or empty result, or a delegate with no
 * answerTiles, ends in an unknown-error toast and adds nothing. A library failure toasts the
 * message the library supplies.
 */
package com.taobao.android.need.answer.delegate.listener

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class GalleryResultCallback(private val owner: ChangePicClickListener) : GalleryFinal.OnHanlderResultCallback {
    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        if (resultList == null || resultList.isEmpty() || owner.delegate.answerTiles.size <= 0) {
            NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
            return
        }
        for (info in resultList!!) {
            owner.delegate.addPicViews(owner.delegate.picList.size, info.photoPath)
        }
    }

    override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
        NeedUtils.toast(errorMsg)
    }

}

/*
 * Receives the single-photo result from GalleryFinal and turns the first photo's path into an
 * answer tile on the delegate, which it reaches through the task. It then asks the presenter for
 * step 2. A null result, an empty result and a failure each end in a toast instead.
 */
package com.taobao.android.need.answer.delegate.steppick

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.R
import com.taobao.android.need.answer.mapper.convertFromPickGallery
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO

class GalleryResultCallback(private val openTask: OpenGalleryTask) : GalleryFinal.OnHanlderResultCallback {
    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        resultList?.let {
            if (it.isNotEmpty()) {
                // Only index 0 is read, because the gallery is opened in single-pick mode.
                openTask.delegate.addTiles(listOf(AnswerTileDTO().convertFromPickGallery(it[0].photoPath)))
                openTask.delegate.presenter.showNextStep(2, null, NeedUtils.spmArea(openTask.delegate.selfSpm(), "pic.1"))
            } else
                NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
        } ?: NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
    }

    /**
     * The library's error text is shown unchanged.
     */
    override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
        NeedUtils.toast(errorMsg)
    }
}

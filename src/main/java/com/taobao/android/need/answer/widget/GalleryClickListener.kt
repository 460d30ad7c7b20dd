/*
 * Handles the gallery button: it clears every picture's isVisible flag, then notifies
 * dialogListener, and unlike cancel it leaves the dialog open.
 */
package com.taobao.android.need.answer.widget

import android.view.View
import com.taobao.android.need.answer.data.AnswerFillInfoPicData

internal class GalleryClickListener(private val dialog: AnswerFillInfoDialog,
                                    private val picList: List<AnswerFillInfoPicData>): View.OnClickListener {
    override fun onClick(v: View?) {
        picList.forEach {
            it.isVisible.set(false)
        }
        dialog.dialogListener?.onGalleryClick()
    }

}

/*
 * Handles the camera button: it clears every picture's isVisible flag, then notifies
 * dialogListener, and leaves the dialog open.
 */
package com.taobao.android.need.answer.widget

import android.view.View
import com.taobao.android.need.answer.data.AnswerFillInfoPicData

internal class CameraClickListener(private val dialog: AnswerFillInfoDialog,
                                   private val picList: List<AnswerFillInfoPicData>): View.OnClickListener {
    override fun onClick(v: View?) {
        picList.forEach {
            it.isVisible.set(false)
        }
        dialog.dialogListener?.onCameraClick()
    }
}

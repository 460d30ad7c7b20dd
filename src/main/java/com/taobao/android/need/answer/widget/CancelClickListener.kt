/*
 * Handles the cancel button: it clears every picture's isVisible flag, then dismisses the dialog
 * without notifying dialogListener.
 */
package com.taobao.android.need.answer.widget

import android.view.View
import com.taobao.android.need.answer.data.AnswerFillInfoPicData

internal class CancelClickListener(private val dialog: AnswerFillInfoDialog,
                                   private val picList: List<AnswerFillInfoPicData>): View.OnClickListener {
    override fun onClick(v: View?) {
        picList.forEach {
            it.isVisible.set(false)
        }
        dialog.dismiss()
    }
}

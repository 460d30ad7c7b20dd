/*
 * On each click, flips the isVisible flag of the row's own picture, then recounts the selected
 * pictures in the whole list to show or hide the dialog's confirm button.
 */
package com.taobao.android.need.answer.widget

import android.content.Context
import android.view.View
import com.taobao.android.need.answer.data.AnswerFillInfoPicData
import com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding

internal class PicToggleClickListener(
        private val itemBinding: AnswerFillInfoPicDialogBinding,
        private val dialog: AnswerFillInfoDialog,
        private val context: Context,
        private val picList: List<AnswerFillInfoPicData>): View.OnClickListener {
    override fun onClick(v: View?) {
        itemBinding.picData.isVisible.set(!itemBinding.picData.isVisible.get())
        // Confirm is hidden as soon as no picture is selected. For example, with two pictures
        // selected, deselecting one keeps confirm visible, and deselecting the second hides it.
        dialog.confirmButton.visibility = if (picList.filter { it.isVisible.get() }.isEmpty()) View.GONE else View.VISIBLE
    }
}

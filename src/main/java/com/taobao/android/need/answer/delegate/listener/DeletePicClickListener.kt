/*
 * Deletes the picked pictures by hiding them, then chooses a new cover from what remains. When
 * nothing remains, it resets the cover area and logs the click.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.answer.data.AnswerFillInfoPicData
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class DeletePicClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {

    override fun onClick(v: View?) {
        // Deleting only clears isVisible; entries stay in picList, so ChangePicClickListener can
        // pass them to the dialog again.
        delegate.picList.forEachIndexed { index, data ->
            if (data.isPicked.get() && data.isVisible.get()) {
                data.isVisible.set(false)
            }
        }
        var pickedCnt = 0
        var coverPic: AnswerFillInfoPicData? = null
        if (delegate.picList.size > 0) {
            // coverPic ends as the last visible entry; for example, visible entries at 0 and 2
            // give entry 2. It stays null when none remain.
            delegate.picList.forEachIndexed { index, data ->
                if (data.isVisible.get()) {
                    coverPic = data
                    pickedCnt++
                }
            }
        }
        delegate.setCurrentCoverPic(coverPic)
        // With no pictures left, the background is cleared and the delete and cover controls are
        // hidden. The cover flag is turned on, and each entry's isCover follows isPicked, as in
        // ToggleCoverClickListener.
        if (pickedCnt <= 0) {
            delegate.binding.backgroundImage.setImageUrl(null)
            delegate.binding.deleteButton.visibility = View.GONE
            delegate.binding.coverImage.visibility = View.GONE
            delegate.binding.data?.isCover?.set(true)
            delegate.picList.forEachIndexed { _, data ->
                data.isCover.set(data.isPicked.get())
            }
        }

        if (delegate.answerTiles.isNotEmpty()) {
            TBS.Ctrl.ctrlClicked(CT.Button, "DeletePic", "item_id=${delegate.answerTiles[0].itemInfo?.nid}")
        }
    }
}

/*
 * Holds the picked count for the screen and drives loading, toggling and uploading; pickedCount is
 * seeded from the followed count on load, moves by one per toggle, and gates the upload.
 */
package com.taobao.android.need.picks

import android.databinding.ObservableBoolean
import com.taobao.android.need.picks.vm.PicksData
import com.taobao.need.acds.response.NeedUserResponse

class PicksPresenter(private val biz: PicksBiz, internal val view: PicksContract.View) : PicksContract.Presenter {

    internal var pickedCount: Int = 0

    init {
        // Registers itself with the view at construction, which the fragment needs before
        // onActivityCreated calls start.
        view.presenter = this
    }

    override fun elementClick(view: android.view.View, pos: Int, data: PicksData?) {
        data?.apply {
            isPicked?.apply {
                // Tapping a picked item lowers the count and an unpicked one raises it; for
                // example, with 2 picked, tapping a picked tile gives 1.
                if (get()) {
                    pickedCount--
                } else {
                    pickedCount++
                }
                set(!get())
            }
        }
        this.view.showSelectCnt(pickedCount)
    }

    override fun uploadInterests(userId: Long, interest: String?) {
        // When nothing is picked, nothing is sent and the dialog stays open; otherwise the dialog
        // closes without waiting for the reply.
        if (pickedCount > 0) {
            val callback: UploadInterestsCallback = UploadInterestsCallback(this)
            biz.updateInterests(userId, interest, callback)

            view.hideSelf()
        }
    }

    override fun start() {
        val callback: LoadInterestsCallback = LoadInterestsCallback(this)
        biz.initInterests(callback)
    }

    internal fun buildPicksList(list: ArrayList<PicksData>, response: NeedUserResponse?): Int {
        list.clear()
        // Counts entries that arrive already followed; a null response or list leaves the list
        // empty and returns 0.
        var followedCount = 0
        response?.interestList?.apply {
            for (dto in this) {
                list.add(PicksData(dto.pic, dto.tagId, ObservableBoolean(dto.isFollowed)))
                if (dto.isFollowed) {
                    followedCount++
                }
            }
        }
        return followedCount
    }
}

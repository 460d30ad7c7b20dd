/*
 * Shows history tiles in a grid. When an item is picked, it is turned back into an AnswerTileDTO
 * and handed to the activity's SearchStepDelegate, and the AnswerActivity presenter is asked to
 * show step 1.
 */
package com.taobao.android.need.answer.delegate.steplist.fromhistory

import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerActivity
import com.taobao.android.need.answer.delegate.steplist.SearchStepDelegate
import com.taobao.android.need.answer.mapper.convertFromList
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.android.need.bpulist.AbsBpuListFragment
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.response.AnswerPicListResponse

class FromHistoryFragment : AbsBpuListFragment<AnswerPicListResponse>(), FromHistoryContract.View {
    override fun emptyHintResId() = R.string.reply_history_no_goods

    override fun selfSpm() = "a312c.7917914.0.0"

    override fun selfPageName(): String? = "Page_AnswerItem"

    override fun showNext(data: BpuGridItemData?) {
        // Both casts fail if the host activity is not an AnswerActivity or its step list is not a
        // SearchStepDelegate.
        val stepList = (activity as AnswerActivity).getStepList() as SearchStepDelegate
        // setTiles always receives a one-element list built from the picked item.
        stepList.setTiles(listOf(AnswerTileDTO().convertFromList(data)))
        (activity as AnswerActivity).mPresenter.showNextStep(1, null,
                NeedUtils.spmArea("a312c.7852644.0.0", "list." +
                        "1"))
    }
}

/*
 * Shows search results in a grid. A picked item becomes step 1's input before that step is shown,
 * and the whole list can be emptied when a new search begins.
 */
package com.taobao.android.need.answer.delegate.steplist.fromsearch

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import com.taobao.android.need.R
import com.taobao.android.need.answer.AnswerActivity
import com.taobao.android.need.answer.mapper.convertFromList
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.android.need.bpulist.AbsBpuListFragment
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.response.NeedSearchResponse

class FromSearchFragment : AbsBpuListFragment<NeedSearchResponse>(), FromSearchContract.View {
    override fun emptyHintResId() = R.string.reply_search_no_goods

    override fun selfSpm() = "a312c.7917914.0.0"

    override fun selfPageName(): String? = "Page_AnswerItem"

    /**
     * The converted tile is set as step 1's input first, and only then is step 1 shown, with no
     * extra arguments.
     */
    override fun showNext(data: BpuGridItemData?) {
        (activity as AnswerActivity).mPresenter.setDelegateInput(1, listOf(AnswerTileDTO().convertFromList(data)))
        (activity as AnswerActivity).mPresenter.showNextStep(1, null, null)
    }

    override fun showEmpty() {
        if (isAdded) {
            // Refresh state is touched only while the fragment is attached; the adapter is cleared
            // either way.
            mRefreshFeature.setNegativeRefreshFinish(false)
        }
        // The count is read before clear(), because afterwards the size is 0 and the removal
        // notice would cover nothing; with 17 items shown this gives notifyItemRangeRemoved(0,
        // 17).
        val itemCount = mListAdapter.dataList.size
        mListAdapter.dataList.clear()
        mListAdapter.notifyItemRangeRemoved(0, itemCount)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // DefaultItemAnimator animates the range removal that showEmpty reports.
        recyclerView.itemAnimator = DefaultItemAnimator()
        super.onActivityCreated(savedInstanceState)
    }

}

/*
 * Loads more answers as the user nears the pager's end, and shows a toast on the last page once
 * data has ended.
 */
package com.taobao.android.need.bpu.answerlist

import android.support.v4.view.ViewPager
import com.taobao.android.need.basic.utils.toast

class PageChangeListener internal constructor(private val fragment: BpuAnswerFragment): ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Selecting the second-to-last page loads more; with ten pages that is index 8. With one
        // page, count - 2 is -1 and never matches.
        if (position == fragment.mAdapter.count - 2) {
            fragment.mListPresenter.loadMore()
        } else if (fragment.mIsEnd && position == fragment.mAdapter.count - 1) {
            "已到最后一页".toast()
        }
    }
}

/*
 * Shows the activity's brief header once the list scrolls past the fragment's header view, and
 * hides it when scrolled back above header height minus brief header height. The gap between
 * thresholds prevents flicker.
 */
package com.taobao.android.need.detail.tag

import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.detail.tag.ui.TagAnswerListFragment
import com.taobao.uikit.feature.view.TRecyclerView

class TagDetailScrollListener(val activity: TagDetailActivity)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        // Scrolls with no vertical movement cannot cross either threshold.
        if (dy == 0) {
            return
        }

        var currY = (recyclerView as TRecyclerView).getVerticalScrollOffset()
        //滚动到过 header后，标题就显示出来
        var headerHeight = (activity.currentFragment as TagAnswerListFragment).getHeaderViewHeight()
        // With header 300 and brief header 80, it hides below 220 and shows above 300. Between
        // those offsets the current state stays.
        if (currY < Math.max(0, headerHeight - activity.binding.briefHead.height)
                && activity.binding.briefHead.visibility == View.VISIBLE) {

            activity.binding.briefHead.visibility = View.INVISIBLE

        } else if (currY > headerHeight
                && activity.binding.briefHead.visibility == View.INVISIBLE) {

            activity.binding.briefHead.visibility = View.VISIBLE

        }

    }

}

/*
 * Switches the toolbar look as the AppBar scrolls. A visible header height between 0 and
 * collapseThreshold gives a colored status bar, dark back icon and titled toolbar; any other
 * height gives a transparent bar, light icon, no title and white text.
 */
package com.taobao.android.need.member.membercenter

import android.graphics.Color
import android.support.design.widget.AppBarLayout
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

internal class ToolbarOffsetListener(private val activity: MemberCenterActivity) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val headerHeight = activity.mBinding.collapsingToolbarLayout?.height ?: 0

        // Offsets run from 0 when expanded to negative values when collapsing. For example, a
        // 600-pixel header at offset -550 leaves 50 visible, which a 100-pixel threshold would
        // place in the titled look.
        val visibleHeight = headerHeight + offset;
        // Views change only when the visible height differs from the one stored last time.
        if (visibleHeight != activity.scrollOffset) {

            activity.scrollOffset = visibleHeight
            if (activity.scrollOffset >= 0 && activity.scrollOffset <= activity.collapseThreshold) {
                activity.setStatusColor(NeedUtils.getColor(R.color.need_color_black_11))

                val toolbar = activity.mBinding.toolbar
                toolbar.navigationIcon = NeedUtils.getDrawable(R.drawable.ic_action_back)
                toolbar.title = NeedUtils.getString(R.string.title_activity_member_center)
                toolbar.setTitleTextColor(NeedUtils.getColor(R.color.need_color_black_33))
            } else { // 透明状态栏
                activity.setStatusColor(Color.TRANSPARENT)
                val toolbar = activity.mBinding.toolbar
                toolbar.navigationIcon = NeedUtils.getDrawable(R.drawable.ic_backward)
                toolbar.title = ""
                toolbar.setTitleTextColor(Color.WHITE)
            }
        }
    }
}

package com.taobao.android.need.bpu

import android.graphics.Color
import android.support.design.widget.AppBarLayout

/**
 * BpuActivity's AppBarLayout offset changed listener
 */
class BpuOffsetChangedListener(private val activity: BpuActivity) : AppBarLayout.OnOffsetChangedListener {

    /**
     * verticalOffset is 0 when expanded and grows more negative as the bar collapses. For example,
     * height 600 with offset -450 gives freeSpacePx 150.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val freeSpacePx: Int = (activity.binding?.collapsingToolbar?.height ?: 0) + verticalOffset
        // dirtyFlag caches the last value, so repeated callbacks at the same offset skip
        // restyling.
        if (freeSpacePx != activity.dirtyFlag) { // scroll changed
            activity.dirtyFlag = freeSpacePx
            when (activity.dirtyFlag) {
                in 0..activity.bottomBarHeightPx -> {
                    activity.binding?.toolbar?.title = "好物详情"
                    activity.binding?.toolbar?.alpha = (1f)
                    activity.binding?.toolbar?.background = activity.toolbarPrimary
                    activity.setStatusColor(Color.HSVToColor(activity.alphaMax, activity.statusColorEnd))
                }
                in (activity.bottomBarHeightPx + 1)..(activity.bottomBarHeightPx + activity.horizontalPaddingPx)
                -> {
                    activity.binding?.toolbar?.title = ""
                    // Fades across horizontalPaddingPx pixels. With bar 100, padding 50 and free
                    // 125, alphaF is 0.5 and alpha sits halfway between alphaMin and alphaMax.
                    val alphaF: Float = 1f - (freeSpacePx - activity.bottomBarHeightPx).toFloat() / activity.horizontalPaddingPx
                    val alpha: Int = (activity.alphaMin + (activity.alphaMax - activity.alphaMin) * alphaF).toInt()
                    activity.binding?.toolbar?.background = activity.toolbarPrimary
                    activity.binding?.toolbar?.alpha = (alphaF)
                    activity.setStatusColor(Color.HSVToColor(alpha, activity.statusColorEnd))
                }
                else -> {
                    // Above the fade band, or below zero: shadow background and the start status
                    // color.
                    activity.binding?.toolbar?.title = ""
                    activity.binding?.toolbar?.alpha = (1f)
                    activity.binding?.toolbar?.background = activity.toolbarShadow
                    activity.setStatusColor(activity.statusColorStart)
                }
            }
        }
    }
}

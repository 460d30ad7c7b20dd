/*
 * Recolors the toolbar and status bar as the app bar collapses, based on how much of the
 * collapsing toolbar is still visible. That visible height is compared with the activity's bottom
 * bar height and horizontal padding to choose one of three states: fully collapsed with a title, a
 * fading band, or expanded. The activity's dirtyFlag caches the last height, so repeated identical
 * offsets do nothing.
 */
package com.taobao.android.need.bpu

import android.graphics.Color
import android.support.design.widget.AppBarLayout

/**
 * BpuActivity's AppBarLayout offset changed listener
 */
class BpuOffsetChangedListener(private val activity: BpuActivity) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is zero or negative while collapsing, so a 600px toolbar scrolled by 450
        // leaves 150px.
        val freeSpacePx: Int = (activity.mBinding?.collapsingToolbarLayout?.height ?: 0) + verticalOffset
        if (freeSpacePx != activity.dirtyFlag) { // scroll changed
            activity.dirtyFlag = freeSpacePx
            when (activity.dirtyFlag) {
                in 0..activity.bottomBarHeightPx -> {
                    activity.mBinding?.toolbar?.title = "好物详情"
                    activity.mBinding?.toolbar?.alpha = (1f)
                    activity.mBinding?.toolbar?.background = activity.mToolbarPrimary
                    activity.setStatusColor(Color.HSVToColor(activity.alphaMax, activity.STATUS_COLOR_END))
                }
                in (activity.bottomBarHeightPx + 1)..(activity.bottomBarHeightPx + activity.horizontalPaddingPx)
                -> {
                    activity.mBinding?.toolbar?.title = ""
                    // Fades across the padding band: with bottom bar 100 and padding 50, a visible
                    // height of 125 gives alphaF 0.5 and a status alpha halfway between alphaMin
                    // and alphaMax.
                    val alphaF: Float = 1f - (freeSpacePx - activity.bottomBarHeightPx).toFloat() / activity.horizontalPaddingPx
                    val alpha: Int = (activity.alphaMin + (activity.alphaMax - activity.alphaMin) * alphaF).toInt()
                    activity.mBinding?.toolbar?.background = activity.mToolbarPrimary
                    activity.mBinding?.toolbar?.alpha = (alphaF)
                    activity.setStatusColor(Color.HSVToColor(alpha, activity.STATUS_COLOR_END))
                }
                else -> {
                    activity.mBinding?.toolbar?.title = ""
                    activity.mBinding?.toolbar?.alpha = (1f)
                    activity.mBinding?.toolbar?.background = activity.mToolbarShadow
                    activity.setStatusColor(activity.STATUS_COLOR_START)
                }
            }
        }
    }
}

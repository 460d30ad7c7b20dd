package com.taobao.android.need.basic.widget

import com.taobao.uikit.component.LoopViewPager

/**
 * Moves the banner's indicator to the selected page; scroll callbacks are ignored.
 */
internal class BannerPageChangeListener(private val banner: NeedBanner) : LoopViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        banner.mIndicator.setIndex(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}

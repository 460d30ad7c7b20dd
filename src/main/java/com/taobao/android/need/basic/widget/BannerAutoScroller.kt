/*
 * Runnable that moves the banner's pager forward one page with a smooth scroll, wrapping from the
 * last page back to the first.
 */
package com.taobao.android.need.basic.widget

internal class BannerAutoScroller(private val banner: NeedBanner) : Runnable {

    override fun run() {
        val picCount = banner.mPicPager.adapter.count
        if (0 == picCount) return

        // For example, with 3 pages and current item 2, (2+1)%3 = 0.
        val nextItem = (banner.mPicPager.getCurrentItem() + 1) % picCount
        banner.mPicPager.setCurrentItem(nextItem, true)
    }

}

/*
 * Keeps the owning view's page indicator in step with the picture pager: each selected page index
 * goes to the owner's indicator, while scroll offsets and scroll-state changes are ignored.
 */
package com.taobao.android.need.detail.need.widget;

import com.taobao.uikit.component.LoopViewPager;

class IndicatorPageListener implements LoopViewPager.OnPageChangeListener {
    final NeedAnswerAuctionView owner;

    IndicatorPageListener(NeedAnswerAuctionView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.mIndicator.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

package com.taobao.android.need.detail.need.widget;

import com.taobao.uikit.component.LoopViewPager;

/**
 * Moves the indicator to the selected page; scroll callbacks are ignored.
 */
class IndicatorPageListener implements LoopViewPager.OnPageChangeListener {
    final NeedAnswerAuctionView owner;

    IndicatorPageListener(NeedAnswerAuctionView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        owner.mIndicator.setIndex(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

package com.taobao.android.need.detail.tag.widget;

import com.taobao.uikit.component.LoopViewPager;

/**
 * Moves the indicator to the selected page; scroll callbacks are ignored.
 */
class AuctionPageListener implements LoopViewPager.OnPageChangeListener {
    final TagAnswerAuctionView owner;

    AuctionPageListener(TagAnswerAuctionView owner) {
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

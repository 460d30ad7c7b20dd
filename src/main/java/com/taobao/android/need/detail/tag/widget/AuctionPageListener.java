/*
 * Keeps a TagAnswerAuctionView's page indicator in step with its LoopViewPager by writing to the
 * owner's mIndicator, which must be set before a page is selected.
 */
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager's position is used unchanged as the indicator index.
        owner.mIndicator.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

package com.taobao.android.need.detail.tag.widget;

import android.view.View;

/**
 * Reports the owning view rather than the tapped picture; before a listener is set, taps do nothing.
 */
class PicClickListener implements View.OnClickListener {
    final TagAnswerAuctionView owner;

    PicClickListener(TagAnswerAuctionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.mClickListener != null) {
            owner.mClickListener.onClick(owner);
        }
    }
}

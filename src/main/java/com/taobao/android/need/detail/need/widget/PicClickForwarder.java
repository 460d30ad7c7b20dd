/*
 * Forwards a tap on one picture to the owner's stored click listener, passing the owner as the
 * clicked view; nothing happens while no listener is set.
 */
package com.taobao.android.need.detail.need.widget;

import android.view.View;

class PicClickForwarder implements View.OnClickListener {

    PicClickForwarder(NeedAnswerAuctionView owner) {
        this.owner = owner;
    }

    final NeedAnswerAuctionView owner;

    @Override
    public void onClick(View view) {
        if (owner.mClickListener != null) {
            owner.mClickListener.onClick(owner);
        }
    }

}

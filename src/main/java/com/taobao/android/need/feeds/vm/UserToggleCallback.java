/*
 * Settles a user follow toggle that the UI has already applied to a FeedCard. The constructor
 * captures the requested follow state and the earlier two-way flag. A successful response takes
 * the server's two-way flag. A rejected response or an RPC error sets followed to the opposite of
 * the request and restores twoWay. Every path redraws the row at position and makes the view
 * clickable again.
 */
package com.taobao.android.need.feeds.vm;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedUserResponse;

class UserToggleCallback extends ACDSRPCBizCallback<NeedUserResponse> {
    final FeedsVM owner;
    final FeedsEntry.FeedCard item;
    final boolean followRequested;
    final boolean previousTwoWay;
    final int position;
    final View view;

    UserToggleCallback(FeedsVM owner,
                       FeedsEntry.FeedCard item, boolean followRequested,
                       boolean previousTwoWay, int position, View view) {
        this.owner = owner;
        this.item = item;
        this.followRequested = followRequested;
        this.previousTwoWay = previousTwoWay;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onSuccess(NeedUserResponse response) {
        applyResponse(response);
    }

    public void applyResponse(NeedUserResponse response) {
        // On a rejected response, the requested follow state is undone and the row is
        // redrawn.
        if (!response.isSuccess()) {
            item.followed = !followRequested;
            item.twoWay = previousTwoWay;
        } else {
            item.twoWay = response.isTwoway();
        }
        owner.adapter.notifyItemChanged(position);
        // Clicks are re-enabled only after the item holds its final state and the redraw is
        // queued.
        view.setClickable(true);
    }

    @Override
    public void onError(ACDSError error) {
        item.followed = !followRequested;
        item.twoWay = previousTwoWay;
        owner.adapter.notifyItemChanged(position);
        view.setClickable(true);
    }
}

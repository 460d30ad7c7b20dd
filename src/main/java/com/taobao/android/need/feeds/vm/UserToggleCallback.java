package com.taobao.android.need.feeds.vm;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedUserResponse;

/**
 * Finishes a follow toggle that the UI already applied. On failure it puts the saved state back so
 * the row shows what the server holds.
 */
class UserToggleCallback extends ACDSRPCBizCallback {
    final FeedsVM owner;
    final FeedsItemModel.FollowState item;
    final boolean previousState;
    final boolean previousFlag;
    final int position;
    final View view;

    UserToggleCallback(FeedsVM owner,
                       FeedsItemModel.FollowState item, boolean previousState,
                       boolean previousFlag, int position, View view) {
        this.owner = owner;
        this.item = item;
        this.previousState = previousState;
        this.previousFlag = previousFlag;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        NeedUserResponse response = (NeedUserResponse) result;
        applyResponse(response);
    }

    public void applyResponse(NeedUserResponse response) {
        // On a rejected response, follow becomes the inverse of previousState and the row is
        // redrawn.
        if (!response.isSuccess()) {
            item.follow = !previousState;
            item.twoway = previousFlag;
            owner.adapter.notifyItemChanged(position);
        }
        item.twoway = response.isTwoway();
        // This runs on every outcome, so the view takes taps again.
        view.setClickable(true);
    }

    @Override
    public void onError(ACDSError error) {
        item.follow = !previousState;
        item.twoway = previousFlag;
        owner.adapter.notifyItemChanged(position);
        view.setClickable(true);
    }
}

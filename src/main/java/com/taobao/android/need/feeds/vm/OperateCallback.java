package com.taobao.android.need.feeds.vm;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.OperateResponse;

/**
 * Undoes a like or unlike that the UI already applied, when the request fails.
 */
class OperateCallback extends ACDSRPCBizCallback<OperateResponse> {
    final FeedsVM owner;
    final View view;
    final FeedsEntry.FeedSection likeState;
    final int position;

    OperateCallback(FeedsVM owner, View view,
                    FeedsEntry.FeedSection likeState, int position) {
        this.owner = owner;
        this.view = view;
        this.likeState = likeState;
        this.position = position;
    }

    @Override
    public void onSuccess(OperateResponse result) {
        OperateResponse response = (OperateResponse) result;
        applyResponse(response);
    }

    public void applyResponse(OperateResponse response) {
        if (!response.isSuccess()) {
            // A rejected response takes the same rollback path as a transport error. Null stands
            // in for the absent ACDSError.
            onError(null);
        } else {
            view.setClickable(true);
        }
    }

    @Override
    public void onError(ACDSError error) {
        view.setClickable(true);
        // Flips liked back and moves likeCount the other way. For example, liked at 12 becomes
        // unliked at 11.
        likeState.expanded = !likeState.expanded;
        if (likeState.expanded) {
            likeState.pageSize++;
        } else {
            likeState.pageSize--;
        }
        owner.adapter.notifyItemChanged(position);
    }

}

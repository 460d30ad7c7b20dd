package com.taobao.android.need.feeds.vm;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.OperateResponse;

/**
 * Undoes a tag follow or unfollow that the UI already applied, when the request fails.
 */
class OperateCallback extends ACDSRPCBizCallback<OperateResponse> {
    final FeedsVM owner;
    final View view;
    final FeedsEntry.FeedSection section;
    final int position;

    OperateCallback(FeedsVM owner, View view,
                    FeedsEntry.FeedSection section, int position) {
        this.owner = owner;
        this.view = view;
        this.section = section;
        this.position = position;
    }

    @Override
    public void onSuccess(OperateResponse response) {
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
        // Flips followed back and moves followCount the other way. For example, followed at 12
        // becomes unfollowed at 11.
        section.followed = !section.followed;
        if (section.followed) {
            section.followCount++;
        } else {
            section.followCount--;
        }
        owner.adapter.notifyItemChanged(position);
    }

}

/*
 * Handles the server reply to a follow or unfollow request made by HomepageFragment. A successful
 * reply keeps mIsFollowed and stores the two-way flag, while a failed reply or an RPC error flips
 * mIsFollowed back. Each path redraws the follow button and makes the passed view clickable again.
 */
package com.taobao.android.need.homepage.ui;

import android.text.TextUtils;
import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedUserResponse;

class FollowResultCallback extends ACDSRPCBizCallback<NeedUserResponse> {

    final HomepageFragment fragment;
    final View view;

    FollowResultCallback(HomepageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(NeedUserResponse response) {
        handleFollowResponse(response);
    }

    public void handleFollowResponse(NeedUserResponse result) {
        // An error code of "3" takes the same path as success, so the two-way flag is still read
        // from the reply.
        if (result.isSuccess() || TextUtils.equals(result.getErrorCode(), "3")) {
            fragment.mIsTwoWay = result.isTwoway();
            fragment.updateFollowingBtnState(false);
        }
        // 接口调用失败，将之前的状态取反
        else {
            fragment.mIsFollowed = !fragment.mIsFollowed;
            fragment.updateFollowingBtnState(true);
        }

        // Clicks are re-enabled on both branches, so the view never stays unclickable after a
        // reply arrives.
        view.setClickable(true);
    }

    @Override
    public void onError(ACDSError acdsError) {
        // A transport error is handled like a failed reply: the follow state is inverted and the
        // button is redrawn with the same flag as the failure branch.
        fragment.mIsFollowed = !fragment.mIsFollowed;
        fragment.updateFollowingBtnState(true);

        view.setClickable(true);
    }
}

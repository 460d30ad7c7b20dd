/*
 * Opens the invite screen for the shown need, reading the activity's needId and userId at tap
 * time.
 */
package com.taobao.android.need.detail.need;

import android.view.View;

import com.taobao.android.need.invite.InviteActivity;

class InviteClickListener implements View.OnClickListener{
    final NeedDetailActivity activity;
    InviteClickListener(NeedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        InviteActivity.Companion.startWithNeed(activity, activity.needId, activity.userId);
    }
}

/*
 * Runs once after the first layout pass. It computes the header padding from measured views, then
 * reveals the follow button and applies that padding to the brief header.
 */
package com.taobao.android.need.detail.need;

import android.view.View;
import android.view.ViewTreeObserver;

import com.taobao.android.need.R;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewTreeObserver observer;
    final NeedDetailActivity activity;

    InitialLayoutListener(NeedDetailActivity activity, ViewTreeObserver observer) {
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (observer.isAlive()) {
            // Removing itself first makes this a one-shot listener. The isAlive check matters
            // because removing from a dead observer throws.
            observer.removeOnGlobalLayoutListener(this);

            // Example: actions row top 400, button height 60 and item padding 16 give 400 - 60 -
            // 32 = 308.
            activity.briefHeadPadding = activity.actionsLayout.getTop() -
                    activity.followButton.getMeasuredHeight() -
                    2 * (int) activity.getResources().getDimension(R.dimen.feeds_item_padding);
            activity.followButton.setVisibility(View.VISIBLE);
            activity.briefHead.setPadding(0, activity.briefHeadPadding, 0, 0);
        }
    }
}

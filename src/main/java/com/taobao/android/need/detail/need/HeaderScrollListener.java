/*
 * Fades the brief header between a transparent, padded state and an opaque, clickable state with a
 * visible title as the detail list scrolls. The distance it uses is the briefHeadPadding that the
 * activity measured at first layout.
 */
package com.taobao.android.need.detail.need;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class HeaderScrollListener extends RecyclerView.OnScrollListener {
    final NeedDetailActivity activity;
    HeaderScrollListener(NeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        TRecyclerView parent = (TRecyclerView) recyclerView;
        int offsetY = parent.getVerticalScrollOffset();
        // Callbacks with zero deltas leave the header untouched, such as the one RecyclerView
        // sends after a layout pass.
        if (dx != 0 || dy != 0) {
            // Example: with briefHeadPadding 300 and scroll offset 120, the top padding becomes
            // 180. Once the offset reaches 300 or more, the header switches to its opaque state.
            int topShadowPaddingOffset = activity.briefHeadPadding - offsetY;
            int currentTopShadowPadding = activity.briefHead.getPaddingTop();
            if(topShadowPaddingOffset > 0 ) {
                activity.briefHead.setPadding(0, topShadowPaddingOffset, 0, 0);
                activity.briefHead.setBackground(null);
                activity.briefHead.setClickable(false);
                activity.briefTitle.setVisibility(View.GONE);
            } else {
                // The padding is reset only while it is still non-zero, so the switch happens once
                // instead of on every scroll past the threshold.
                if(currentTopShadowPadding != 0){
                    activity.briefHead.setPadding(0,0, 0, 0);
                    activity.briefHead.setBackgroundColor(Color.WHITE);
                    activity.briefTitle.setVisibility(View.VISIBLE);
                    activity.briefHead.setClickable(true);
                }
            }
        }
    }

}

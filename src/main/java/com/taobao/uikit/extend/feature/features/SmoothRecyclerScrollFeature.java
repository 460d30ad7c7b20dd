package com.taobao.uikit.extend.feature.features;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Makes programmatic jumps of the host list smooth: scrollToPosition of a near row scrolls there
 * smoothly instead of jumping.
 */
public class SmoothRecyclerScrollFeature extends AbsFeature<RecyclerView> {
    private static final int NEAR_ROWS = 10;

    public void scrollToPosition(int position) {
        if (mHost == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mHost.getLayoutManager();
        View first = lm != null && lm.getChildCount() > 0 ? lm.getChildAt(0) : null;
        int from = first != null ? mHost.getChildAdapterPosition(first) : RecyclerView.NO_POSITION;
        if (from != RecyclerView.NO_POSITION && Math.abs(from - position) <= NEAR_ROWS) {
            mHost.smoothScrollToPosition(position);
        } else {
            mHost.scrollToPosition(position);
        }
    }
}

/*
 * Turns each bottom (negative) drag reported by the drag-to-refresh feature into a load-more call
 * on the no-swipe list fragment; top drags do nothing.
 */
package com.taobao.android.need.basic.listmvvm;

import com.taobao.uikit.feature.features.DragToRefreshFeature;

class BaseListNoSwipeDragListener implements DragToRefreshFeature.OnDragToRefreshListener {

    final BaseListNoSwipeFragment fragment;

    BaseListNoSwipeDragListener(BaseListNoSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragPositive() {

    }

    @Override
    public void onDragNegative() {
        fragment.onLoadMore();
    }

}

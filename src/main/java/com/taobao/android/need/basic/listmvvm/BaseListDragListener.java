/*
 * Forwards drag events from the drag-to-refresh feature to a BaseListFragment: a bottom (negative)
 * drag loads the next page, unless a swipe refresh is running.
 */
package com.taobao.android.need.basic.listmvvm;

import com.taobao.uikit.feature.features.DragToRefreshFeature;

class BaseListDragListener implements DragToRefreshFeature.OnDragToRefreshListener {

    final BaseListFragment fragment;

    BaseListDragListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragPositive() {

    }

    @Override
    public void onDragNegative() {
        // 刷新状态中不执行加载更多
        if (fragment.mSwipeRefreshLayout != null && !fragment.mSwipeRefreshLayout.isRefreshing()) {
            fragment.onLoadMore();
        } else if (fragment.mRefreshFeature != null){
            fragment.mRefreshFeature.onDragRefreshComplete();
        }
    }

}

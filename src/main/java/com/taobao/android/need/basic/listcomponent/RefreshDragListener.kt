/*
 * When the list is dragged past its end, asks for the next page, but if a swipe refresh is running
 * it only marks the drag feature complete.
 */
package com.taobao.android.need.basic.listcomponent

import com.taobao.uikit.feature.features.DragToRefreshFeature

/**
 * 上拉加载，请求下一页
 */
internal class RefreshDragListener(private val feature: DragToRefreshFeature, private val fragment: ListFragment<*, *>) : DragToRefreshFeature.OnDragToRefreshListener {

    override fun onDragPositive() {

    }

    override fun onDragNegative() {
        if (fragment.swipeRefreshLayout == null || !fragment.swipeRefreshLayout!!.isRefreshing) {
            fragment.mListPresenter.loadMore()
        } else {
            feature.onDragRefreshComplete()
        }
    }
}

/*
 * Turns negative drags into next-page loads on the delegate and ignores positive drags.
 */
package com.taobao.android.need.answer.delegate.steppick

import com.taobao.uikit.feature.features.DragToRefreshFeature

class DragNegativeListener(private val delegate: PickStepDelegate, private val refreshFeature: DragToRefreshFeature) : DragToRefreshFeature.OnDragToRefreshListener {
    override fun onDragPositive() {
    }

    override fun onDragNegative() {
        // false keeps pageNum counting up instead of resetting it to 1.
        delegate.loadPage(false, refreshFeature)
    }
}

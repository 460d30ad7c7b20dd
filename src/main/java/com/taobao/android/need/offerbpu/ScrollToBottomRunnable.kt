package com.taobao.android.need.offerbpu

import android.widget.ScrollView

/**
 * desc: scrolls the page to the bottom
 */
class ScrollToBottomRunnable(private val activity : OfferActivity) : Runnable {

    override fun run() {
        // FOCUS_DOWN scrolls to the end and also focuses the bottom-most focusable view.
        activity.getBinding().scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }
}

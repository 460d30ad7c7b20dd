package com.taobao.android.need.answer.delegate.steppick

import android.support.v7.widget.RecyclerView
import android.view.View

class ScrollVisibilityListener(private val delegate: PickStepDelegate) : RecyclerView.OnScrollListener() {
    private var searchBarHidden = false
    private val threshold = 50

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolls within 50px either way keep the last state. A downward scroll past 50px hides
        // the search bar, and an upward scroll past 50px shows it again.
        if (dy > threshold) {
            searchBarHidden = true
        } else if (dy < -threshold) {
            searchBarHidden = false
        }
        // Calls setSearchBarHidden only when the bar's visibility disagrees with searchBarHidden,
        // so repeated scrolls in one direction do nothing.
        if (searchBarHidden == (delegate.binding.flSearch.visibility == View.VISIBLE)) {
            delegate.setSearchBarHidden(searchBarHidden)
        }
    }
}

/*
 * A swipe-to-refresh pull reloads user info through the presenter, which first turns the refresh
 * indicator on.
 */
package com.taobao.android.need.homepage

import android.support.v4.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: SelfHomepageFragment)
    : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.mPresenter.loadUserInfo()
    }
}

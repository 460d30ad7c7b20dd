/*
 * Pull-to-refresh handler that asks the HomepageFragment to reload its content whenever the user
 * swipes down.
 */
package com.taobao.android.need.homepage.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomepageFragment fragment;

    SwipeRefreshListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}

/*
 * Handles a swipe-down refresh on BaseListFragment: it clears the finished flag on the bottom drag
 * so load-more works again, reloads the list, then logs a Refresh click to TBS.
 */
package com.taobao.android.need.basic.listmvvm;

import android.support.v4.widget.SwipeRefreshLayout;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

class BaseListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseListFragment fragment;

    BaseListRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.mRefreshFeature != null) {
            fragment.mRefreshFeature.setNegativeRefreshFinish(false);
        }

        fragment.onReload();

        // TBS
        TBS.Ctrl.ctrlClicked(CT.Button, "Refresh");
    }

}

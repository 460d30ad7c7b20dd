/*
 * Handles retry clicks on BaseListFragment's error view: when the recorded reason is -1 the
 * ReloadListener is told first, and the list is force-reloaded either way.
 */
package com.taobao.android.need.basic.listmvvm;

import android.view.View;

class BaseListRetryListener implements View.OnClickListener {

    final BaseListFragment fragment;

    BaseListRetryListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (-1 == fragment.mReason) {
            if (null != fragment.mReloadListener) {
                fragment.mReloadListener.onReload();
            }
        }
        fragment.forceReload();
    }
}

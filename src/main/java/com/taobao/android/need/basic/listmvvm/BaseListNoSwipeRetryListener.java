/*
 * Handles clicks on the error footer's retry button: after a network error it first notifies the
 * fragment's ReloadListener, and in every case it forces a reload of the list.
 */
package com.taobao.android.need.basic.listmvvm;

import android.view.View;

class BaseListNoSwipeRetryListener implements View.OnClickListener {

    final BaseListNoSwipeFragment fragment;

    BaseListNoSwipeRetryListener(BaseListNoSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (BaseListNoSwipeFragment.ERROR == fragment.mReason) {
            if (null != fragment.mReloadListener) {
                fragment.mReloadListener.onReload();
            }
        }
        fragment.forceReload();
    }
}

/*
 * Turns a reload request from the base list fragment into a fresh detail load on the activity.
 */
package com.taobao.android.need.detail.need;

import com.taobao.android.need.basic.listmvvm.BaseListFragment;

class NeedReloadListener implements BaseListFragment.ReloadListener {

    final NeedDetailActivity activity;
    NeedReloadListener(NeedDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadDetail();
    }
}

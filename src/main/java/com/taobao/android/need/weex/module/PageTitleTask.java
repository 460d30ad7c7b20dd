package com.taobao.android.need.weex.module;

import android.app.Activity;
import android.content.Context;

/**
 * Sets the title of the Activity that hosts the module's Weex instance.
 */
class PageTitleTask implements Runnable {

    final WXPageInfoModule module;
    final String title;

    PageTitleTask(WXPageInfoModule module, String title) {
        this.module = module;
        this.title = title;
    }

    public void run() {
        Context context = module.mWXSDKInstance == null ? null : module.mWXSDKInstance.getContext();
        if (context instanceof Activity) {
            ((Activity) context).setTitle(title);
        }
    }
}

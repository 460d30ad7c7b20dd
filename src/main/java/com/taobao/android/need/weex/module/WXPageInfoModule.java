/*
 * Weex module, exposed under the name "pageInfo", that lets a page set its screen title.
 * setPageTitle sets it directly when the instance's context is a WeexActivity. setTitle instead
 * runs a PageTitleTask on the UI thread.
 */
package com.taobao.android.need.weex.module;

import android.content.Context;

import com.taobao.android.need.weex.WeexActivity;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * 设置WeexActivity的页面属性
 *
 *
 */
public class WXPageInfoModule extends WXModule {
	public static final String KEY_MODULE = "pageInfo";
	private static final String KEY_PAGE_TITLE = "pageTitle";

    /**
     * 设置页面的主标题
     */
    @WXModuleAnno
    public void setPageTitle(WXHashMap params) {
        // Any other context is ignored, as is a map without a "pageTitle" entry.
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WeexActivity) {
            if (params != null && params.get(KEY_PAGE_TITLE) != null) {
                ((WeexActivity) context).setTitle((String) params.get(KEY_PAGE_TITLE));
            }
        }
    }

    /**
     * 设置title
     */
    @WXModuleAnno
    public void setTitle(String title) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            // Runs only when both the instance and its context exist; the task is built with this
            // module and the title.
            mWXSDKInstance.runOnUiThread(new PageTitleTask(this,title));
        }
    }
}

package com.taobao.android.need.browser;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.android.need.basic.helper.UriRouter;

import org.json.JSONObject;

/**
 * JS plugin "WVNative": a page opens an app screen by its URL.
 * Action "openUrl" (or "openURL"), params {"url": ...}: the URL goes through UriRouter.
 */
public class WVNative extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"openUrl".equals(action) && !"openURL".equals(action)) {
            return false;
        }
        String url = null;
        try {
            url = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params).optString("url", null);
        } catch (Exception e) {
            url = params;
        }
        if (!TextUtils.isEmpty(url) && UriRouter.invokeByUri(Uri.parse(url), mContext, true)) {
            callback.success();
        } else {
            callback.error();
        }
        return true;
    }
}

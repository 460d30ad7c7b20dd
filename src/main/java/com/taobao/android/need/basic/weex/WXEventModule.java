/*
 * Weex module whose openUrl opens a URL taken from a parameter map; a null map does nothing. The
 * isAppLink flag picks the route: true sends the URL through NeedUtils.jumpAppLinkUri, otherwise
 * it is parsed into a Uri for UriRouter, and both routes use the instance's context.
 */
package com.taobao.android.need.basic.weex;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class WXEventModule extends WXModule {

    public static final String KEY_URL = "url";
    public static final String KEY_IS_APP_LINK = "isAppLink";
    public static final String KEY_EVENT = "event";

    @WXModuleAnno
    public void openUrl(WXHashMap params) {

        if (params != null) {
            // A missing or empty url becomes the empty string, which is still routed.
            String url = params.get(KEY_URL) == null ? "" : (TextUtils.isEmpty((String) params.get(KEY_URL)) ? "" : (String) params.get(KEY_URL));
            boolean isAppLink = params.get(KEY_IS_APP_LINK) == null ? false : (Boolean) params.get(KEY_IS_APP_LINK);

            if (isAppLink) {
                NeedUtils.jumpAppLinkUri(url, mWXSDKInstance.getContext());
            } else {
                UriRouter.invokeByUri(Uri.parse(url), mWXSDKInstance.getContext(), true);
            }
        }
    }
}

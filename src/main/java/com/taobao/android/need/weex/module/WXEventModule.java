/*
 * Weex module, exposed under the name "event", that lets a page open a URL. openUrl reads the URL
 * and an isAppLink flag from a map and sends the URL to an app-link jump or to the app's URI
 * router. openURL takes a bare string and always uses the router.
 */
package com.taobao.android.need.weex.module;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * 事件传递
 *
 */
public class WXEventModule extends WXModule {

	public static final String KEY_MODULE = "event";
	private static final String KEY_URL = "url";
	private static final String KEY_IS_APP_LINK = "isAppLink";

	/**
	 * WeexURL 跳转
	 */
	@WXModuleAnno
	public void openUrl(WXHashMap params) {
		String url = "";
		if (params == null) {
			return;
		}

		// A missing or empty "url" entry both become "", and the check below then skips it. A
		// non-String value would fail this cast.
		url = params.get(KEY_URL) == null?"":TextUtils.isEmpty((String)params.get(KEY_URL))?"":(String)params.get(KEY_URL);
		// A missing flag counts as false, so the URL goes to the URI router.
		boolean isAppLink = params.get(KEY_IS_APP_LINK) == null?false:(Boolean)params.get(KEY_IS_APP_LINK);
		if (!TextUtils.isEmpty(url)) {
			if (isAppLink) {
				NeedUtils.jumpAppLinkUri(url, this.mWXSDKInstance.getContext());
			} else {
				UriRouter.invokeByUri(Uri.parse(url), mWXSDKInstance.getContext(), true);
			}
		}
	}

	/**
	 * A string-argument variant of openUrl; an empty or null URL is ignored.
	 */
	@WXModuleAnno
	public void openURL(String url){
		if (!TextUtils.isEmpty(url)){
			UriRouter.invokeByUri(Uri.parse(url), mWXSDKInstance.getContext(), true);
		}
	}
}

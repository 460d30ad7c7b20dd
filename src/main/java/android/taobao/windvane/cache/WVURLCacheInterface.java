/*
 * Declares a WebView URL cache: looking up a cached response for a URL, reading and refreshing
 * string-keyed cache rules, and checks on whether caching is on.
 */
package android.taobao.windvane.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public interface WVURLCacheInterface {
    WebResourceResponse getCache(WebView webView, String url, String str2);

    Map<String, CacheRule> getCacheRule();

    boolean isCacheEnabled(String url);

    boolean isNeedupdateCacheRule(boolean z);

    boolean isOpenURLCache();

    void updateCacheRule();
}

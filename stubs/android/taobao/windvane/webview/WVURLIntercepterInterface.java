// Stand-in for WindVane's URL interceptor hook (the WindVane web engine is not served).
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebView;

public interface WVURLIntercepterInterface {
    /** True when the URL was handled natively and the web view must not load it. */
    boolean shouldOverrideUrlLoading(Context context, WebView view, String url);
}

// Stand-in for WindVane's default URL interceptor (the WindVane web engine and its server-side
// intercept rules are not available here): with no rules, no URL is taken from the web view.
package android.taobao.windvane.extra;

import android.content.Context;
import android.taobao.windvane.webview.WVURLIntercepterInterface;
import android.webkit.WebView;

public class WVURLInterceptHandler implements WVURLIntercepterInterface {
    @Override
    public boolean shouldOverrideUrlLoading(Context context, WebView view, String url) {
        return false;
    }
}

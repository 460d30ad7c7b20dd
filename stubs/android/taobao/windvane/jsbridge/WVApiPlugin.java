// Stand-in for WindVane's JS plugin base class (the WindVane web engine is not served): a page's
// bridge call reaches execute(action, params, callback) of the plugin registered under its name.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected WebView mWebView;

    public void initialize(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}

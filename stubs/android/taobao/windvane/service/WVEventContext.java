// Stand-in for WindVane's event context (the WindVane web engine is not served).
package android.taobao.windvane.service;

import android.webkit.WebView;

public class WVEventContext {
    public WebView webView;
    public String url;

    public WVEventContext(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}

// Stand-in for WindVane's web view (the WindVane/UC web engine is not served): the host's
// android.webkit.WebView with the WindVane JS bridge ("WindVane" object) and the registered URL
// interceptor.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebView extends WebView {

    public WVWebView(Context context) {
        super(context);
        init();
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new WVJsBridge(this), "WindVane");
        setWebViewClient(new WVWebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    public static class WVWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WVURLIntercepterInterface intercepter = WVURLInterceptService.getWVURLIntercepter();
            return intercepter != null && intercepter.shouldOverrideUrlLoading(view.getContext(), view, url);
        }
    }
}

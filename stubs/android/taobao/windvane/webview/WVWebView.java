// Stand-in for WindVane's web view (the WindVane/UC web engine is not served): the host's
// android.webkit.WebView with the WindVane JS bridge and the registered URL interceptor. Pages call
// window.WindVane.call(plugin, action, params, success, fail); the shim below hands the call to the
// Java bridge object (BRIDGE_NAME) and routes the plugin's answer to success or fail.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebView extends WebView {
    public static final String BRIDGE_NAME = "__windvane_bridge__";

    static final String SHIM = "(function(){if(window.WindVane&&window.WindVane.onCallback)return;"
            + "var cbs={},n=0;window.WindVane={call:function(o,m,p,s,f){var id='wv'+(++n);cbs[id]={s:s,f:f};"
            + "window." + BRIDGE_NAME + ".call(o,m,typeof p==='string'?p:JSON.stringify(p||{}),id);},"
            + "onCallback:function(id,ok,r){var c=cbs[id];delete cbs[id];if(!c)return;var d;"
            + "try{d=JSON.parse(r);}catch(e){d=r;}var fn=ok?c.s:c.f;if(fn)fn(d);}};})()";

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
        addJavascriptInterface(new WVJsBridge(this), BRIDGE_NAME);
        setWebViewClient(new WVWebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    public static class WVWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(SHIM, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WVURLIntercepterInterface intercepter = WVURLInterceptService.getWVURLIntercepter();
            return intercepter != null && intercepter.shouldOverrideUrlLoading(view.getContext(), view, url);
        }
    }
}

// Stand-in for WindVane's JS bridge (the WindVane web engine is not served): installed in
// webview.WVWebView as the page object WVWebView.BRIDGE_NAME; call(plugin, action, params, callbackId)
// runs the registered plugin on the UI thread.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WVJsBridge {
    private final WebView webView;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public WVJsBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void call(final String pluginName, final String action, final String params, final String callbackId) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(pluginName, action, params, callbackId);
            }
        });
    }

    boolean dispatch(String pluginName, String action, String params, String callbackId) {
        WVCallBackContext callback = new WVCallBackContext(webView, callbackId);
        WVApiPlugin plugin = WVPluginManager.createPlugin(pluginName, webView.getContext(), webView);
        if (plugin == null) {
            callback.error("{\"ret\":\"HY_NO_HANDLER\"}");
            return false;
        }
        if (!plugin.execute(action, params, callback)) {
            callback.error("{\"ret\":\"HY_NO_HANDLER\"}");
            return false;
        }
        return true;
    }
}

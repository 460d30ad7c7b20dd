// Stand-in for WindVane's bridge callback (the WindVane web engine is not served): the result goes
// back to the page through window.WindVane.onCallback(callbackId, success, result).
package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final WebView webView;
    private final String callbackId;

    public WVCallBackContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public WebView getWebview() {
        return webView;
    }

    public void success() {
        success("{}");
    }

    public void success(WVResult result) {
        success(result == null ? "{}" : result.toJsonString());
    }

    public void success(String result) {
        send(true, result);
    }

    public void error() {
        error("{}");
    }

    public void error(WVResult result) {
        error(result == null ? "{}" : result.toJsonString());
    }

    public void error(String result) {
        send(false, result);
    }

    protected void send(boolean success, String result) {
        if (webView == null || callbackId == null) {
            return;
        }
        String js = "window.WindVane&&window.WindVane.onCallback&&window.WindVane.onCallback("
                + JSONObject.quote(callbackId) + "," + success + "," + JSONObject.quote(result == null ? "{}" : result) + ")";
        webView.evaluateJavascript(js, null);
    }
}

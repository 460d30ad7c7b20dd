// Stand-in for WindVane's URL scheme rewriter hook (the WindVane web engine is not served).
package android.taobao.windvane.webview;

public interface WVSchemeIntercepterInterface {
    String dealUrlScheme(String url);
}

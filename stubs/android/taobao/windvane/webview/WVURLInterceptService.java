// Stand-in for WindVane's URL/scheme intercept registry (the WindVane web engine is not served).
package android.taobao.windvane.webview;

/**
 * Keeps one URL and one scheme interceptor; registering again replaces the previous one.
 */
public class WVURLInterceptService {
    private static WVURLIntercepterInterface sUrlIntercepter;
    private static WVSchemeIntercepterInterface sSchemeIntercepter;

    public static void registerWVURLintercepter(WVURLIntercepterInterface intercepter) {
        sUrlIntercepter = intercepter;
    }

    public static WVURLIntercepterInterface getWVURLIntercepter() {
        return sUrlIntercepter;
    }

    public static void registerWVSchemeIntercepter(WVSchemeIntercepterInterface intercepter) {
        sSchemeIntercepter = intercepter;
    }

    public static WVSchemeIntercepterInterface getWVSchemeIntercepter() {
        return sSchemeIntercepter;
    }
}

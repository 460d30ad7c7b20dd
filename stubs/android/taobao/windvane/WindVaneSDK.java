// Stand-in for the WindVane hybrid container's entry point (the WindVane/UC web engine is not served
// and cannot run here; pages are shown by the host's android.webkit.WebView, see webview.WVWebView).
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    private static boolean sLogOpen;
    private static EnvEnum sEnvMode = EnvEnum.ONLINE;
    private static WVAppParams sParams;
    private static Context sContext;

    public static void openLog(boolean open) {
        sLogOpen = open;
    }

    public static boolean isLogOpen() {
        return sLogOpen;
    }

    public static void setEnvMode(EnvEnum envMode) {
        if (envMode != null) {
            sEnvMode = envMode;
        }
    }

    public static EnvEnum getEnvMode() {
        return sEnvMode;
    }

    public static void init(Context context, WVAppParams params) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sParams = params;
    }

    public static boolean isInitialized() {
        return sParams != null;
    }

    public static WVAppParams getParams() {
        return sParams;
    }

    public static Context getContext() {
        return sContext;
    }
}

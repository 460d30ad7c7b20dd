// Stand-in for WindVane's built-in JS APIs setup (the WindVane web engine is not served; the
// built-in plugins are not provided, only the app's own registered plugins answer).
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    private static boolean sSetup;

    public static void setup() {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}

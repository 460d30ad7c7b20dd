// Stand-in for WindVane's performance monitor (the WindVane web engine is not served; nothing is uploaded).
package android.taobao.windvane.monitor;

public class WVMonitor {
    private static boolean sInited;

    public static void init() {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }
}

// Stand-in for WindVane's log helper (the WindVane web engine is not served).
package android.taobao.windvane.util;

public class WVLogUtils {
    public static void i(String tag, String msg) {
        TaoLog.i(tag, msg);
    }
}

// Stand-in for WindVane's log helper (the WindVane web engine is not served): writes to android.util.Log
// while WindVaneSDK.openLog(true).
package android.taobao.windvane.util;

import android.taobao.windvane.WindVaneSDK;
import android.util.Log;

public class TaoLog {
    public static void d(String tag, String msg) {
        if (WindVaneSDK.isLogOpen()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (WindVaneSDK.isLogOpen()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

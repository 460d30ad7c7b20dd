// Stand-in for the push gateway (ACCS) client's logger. Written from the project's callers.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    private static boolean useTlog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    /**
     * kv is dropped here, while the real logger appends the key-value pairs to the message.
     */
    public static void d(String tag, String msg, Object... kv) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg, Object... kv) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg, Object... kv) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Object... kv) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t, Object... kv) {
        Log.e(tag, msg, t);
    }
}

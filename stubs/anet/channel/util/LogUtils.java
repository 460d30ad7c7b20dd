// Stand-in for the network library's log helper (anet.channel.util.LogUtils, outside library):
// messages with their sequence and key/value pairs go to the host's log under the tag "anet".
package anet.channel.util;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {
    private static final String TAG = "anet";

    public static boolean isPrintLog(int level) {
        return true;
    }

    public static void d(String msg, String seq, Object... kvs) {
        Log.d(TAG, line(msg, seq, kvs));
    }

    public static void e(String msg, String seq, Object... kvs) {
        Log.e(TAG, line(msg, seq, kvs));
    }

    public static void e(String msg, String seq, Throwable t, Object... kvs) {
        Log.e(TAG, line(msg, seq, kvs), t);
    }

    private static String line(String msg, String seq, Object[] kvs) {
        return "[" + seq + "] " + msg + (kvs.length == 0 ? "" : " " + Arrays.toString(kvs));
    }
}

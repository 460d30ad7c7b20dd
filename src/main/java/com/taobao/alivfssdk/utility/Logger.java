/*
 * Wraps android.util.Log so callers can pass any number of message parts, which joinArgs
 * concatenates into one string before forwarding. All level methods except d(String, Object...)
 * log through Log at the matching level and return its result.
 */
package com.taobao.alivfssdk.utility;

import android.util.Log;

public class Logger {

    // debug output is disabled
    public static int d(String tag, Object... msg) {
        // By overload resolution, a call whose second argument is a Throwable picks d(String,
        // Throwable, Object...), which does log; other debug calls land here and are dropped.
        return 0;
    }

    public static int w(String tag, Object... msg) {
        return Log.w(tag, joinArgs(msg));
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static int e(String tag, Throwable tr, Object... msg) {
        return Log.e(tag, joinArgs(msg), tr);
    }

    public static int wtf(String tag, Throwable tr) {
        return Log.wtf(tag, tr);
    }

    public static int w(String tag, Throwable tr, Object... msg) {
        return Log.w(tag, joinArgs(msg), tr);
    }

    public static int w(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int e(String tag, Object... msg) {
        return Log.e(tag, joinArgs(msg));
    }

    public static int v(String tag, Throwable tr, Object... msg) {
        return Log.v(tag, joinArgs(msg), tr);
    }

    public static int println(int priority, String tag, Object... msg) {
        return Log.println(priority, tag, joinArgs(msg));
    }

    public static int v(String tag, Object... msg) {
        return Log.v(tag, joinArgs(msg));
    }

    public static int wtf(String tag, Throwable tr, Object... args) {
        return Log.wtf(tag, joinArgs(args), tr);
    }

    public static int wtf(String tag, Object... msg) {
        return Log.wtf(tag, joinArgs(msg));
    }

    public static int d(String tag, Throwable tr, Object... args) {
        return Log.d(tag, joinArgs(args), tr);
    }

    public static int i(String tag, Object... msg) {
        return Log.i(tag, joinArgs(msg));
    }

    public static int i(String tag, Throwable tr, Object... args) {
        return Log.i(tag, joinArgs(args), tr);
    }

    /**
     * Appends parts with no separator, e.g. ("size=", 12, "KB") gives "size=12KB"; a null part
     * becomes "null" and a null array gives a null message.
     */
    private static String joinArgs(Object[] args) {
        String str = null;
        if (args != null) {
            StringBuffer sb = new StringBuffer();
            for (Object arg : args) {
                sb.append(arg);
            }
            str = sb.toString();
        }
        return str;
    }
}

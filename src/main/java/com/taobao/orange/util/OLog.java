/*
 * Formats a message and alternating key/value arguments into one line and writes it to the Android
 * log when its level passes a global threshold. setLevel and setUseTlog change process-wide
 * volatile state that every call reads.
 */
package com.taobao.orange.util;

import android.util.Log;

/**
 * Orange's log: "tag: msg key=value ..." to logcat; with setUseTlog(true) under the "TLog" tag
 * prefix, where the app's log collection picks it up.
 */
public class OLog {
    public enum Level {
        V, D, I, W, E
    }

    private static volatile boolean useTlog;
    private static volatile Level level = Level.I;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static void setLevel(Level l) {
        level = l;
    }

    public static boolean isPrintLog(Level l) {
        // Levels compare by enum order, V < D < I < W < E. With the default I, d() calls are
        // dropped while i, w and e pass.
        return l.ordinal() >= level.ordinal();
    }

    private static String format(String msg, Object... kvs) {
        StringBuilder sb = new StringBuilder(msg == null ? "" : msg);
        if (kvs != null) {
            for (int i = 0; i < kvs.length; i++) {
                // Even indexes get a leading space and odd ones "=", so "msg" with ("a", 1, "b",
                // 2) gives "msg a=1 b=2"; an odd count leaves a last key with no value.
                sb.append(i % 2 == 0 ? " " : "=").append(kvs[i]);
            }
        }
        return sb.toString();
    }

    private static void print(Level l, String tag, String text, Throwable t) {
        if (!isPrintLog(l)) {
            return;
        }
        String full = t == null ? text : text + " " + Log.getStackTraceString(t);
        // V has no branch of its own, so it is written at INFO priority. The tag gets the prefix
        // "orange." or "TLog.orange.".
        Log.println(l == Level.E ? Log.ERROR : l == Level.W ? Log.WARN : l == Level.D ? Log.DEBUG : Log.INFO, (useTlog ? "TLog.orange." : "orange.") + tag, full);
    }

    public static void d(String tag, String msg, Object... kvs) {
        print(Level.D, tag, format(msg, kvs), null);
    }

    public static void i(String tag, String msg, Object... kvs) {
        print(Level.I, tag, format(msg, kvs), null);
    }

    public static void w(String tag, String msg, Object... kvs) {
        print(Level.W, tag, format(msg, kvs), null);
    }

    public static void e(String tag, String msg, Object... kvs) {
        print(Level.E, tag, format(msg, kvs), null);
    }

    public static void e(String tag, String msg, Throwable t, Object... kvs) {
        print(Level.E, tag, format(msg, kvs), t);
    }
}

/*
 * Wraps android.util.Log with varargs messages. The info, warning, error and wtf levels join their
 * arguments with spaces and forward them to Log. The verbose and debug levels, debug, println,
 * getStackTraceString and dateString write nothing and return 0 or an empty string.
 */
package com.taobao.alivfssdk.storage2;

import android.util.Log;

public class AVFSLogger {
    public static int v(String tag, Object... msgs) {
        return 0;
    }

    public static int v(String tag, Throwable tr, Object... msgs) {
        return 0;
    }

    /**
     * Debug output is dropped, so the AVFSLogger.d calls in DBManager print nothing, though their
     * argument arrays are still built.
     */
    public static int d(String tag, Object... msgs) {
        return 0;
    }

    public static int d(String tag, Throwable tr, Object... msgs) {
        return 0;
    }

    public static int debug(String tag, Object... msgs) {
        return d(tag, msgs);
    }

    public static int debug(String tag, Throwable tr, Object... msgs) {
        return d(tag, tr, msgs);
    }

    public static int i(String tag, Object... msgs) {
        return Log.i(tag, AVFSLogger.joinArgs(msgs));
    }

    public static int i(String tag, Throwable tr, Object... msgs) {
        return Log.i(tag, AVFSLogger.joinArgs(msgs), tr);
    }

    public static int w(String tag, Object... msgs) {
        return Log.w(tag, AVFSLogger.joinArgs(msgs));
    }

    public static int w(String tag, Throwable tr, Object... msgs) {
        return Log.w(tag, AVFSLogger.joinArgs(msgs), tr);
    }

    public static int e(String tag, Object... msgs) {
        return Log.e(tag, AVFSLogger.joinArgs(msgs));
    }

    public static int e(String tag, Throwable tr, Object... msgs) {
        return Log.e(tag, AVFSLogger.joinArgs(msgs), tr);
    }

    public static int wtf(String tag, Object... msgs) {
        return Log.wtf(tag, AVFSLogger.joinArgs(msgs));
    }

    public static int wtf(String tag, Throwable tr, Object... msgs) {
        return Log.wtf(tag, AVFSLogger.joinArgs(msgs), tr);
    }

    public static String getStackTraceString(Throwable t) {
        return "";
    }

    public static int wtf(String tag, Throwable tr) {
        return Log.wtf(tag, tr);
    }

    public static int println(int priority, String tag, Object... msgs) {
        return 0;
    }

    /**
     * Appends each argument by string concatenation, so null prints as "null" and the result keeps
     * a trailing space, e.g. ("open", 3) gives "open 3 "; no arguments give "".
     */
    private static String joinArgs(Object... args) {
        String msg = "";

        for (Object arg : args) {
            msg = msg + arg + " ";
        }

        return msg;
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static int w(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }

    /**
     * Ignores timeMs and returns an empty string.
     */
    public static String dateString(long timeMs) {
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
}

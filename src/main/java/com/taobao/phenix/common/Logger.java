package com.taobao.phenix.common;

import android.util.Log;

/**
 * Phenix log facade: format strings in String.format style, written to the Android log.
 */
public class Logger {
    private static final String PREFIX = "Phenix.";

    public static boolean isLoggable(int level) {
        return level >= Log.DEBUG;
    }

    public static void d(String tag, String format, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(PREFIX + tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(PREFIX + tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(PREFIX + tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(PREFIX + tag, format(format, args));
    }

    /** debug line of one load, tagged with its id */
    public static void dp(String tag, long id, String format, Object... args) {
        d(tag, "[" + id + "] " + format, args);
    }

    /** error line of one load, tagged with its id */
    public static void ep(String tag, long id, String format, Object... args) {
        e(tag, "[" + id + "] " + format, args);
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}

/*
 * Static logging calls that pass the tag, format and arguments unchanged to the matching method of
 * com.taobao.phenix.common.Logger, so both classes produce the same output at the same four
 * levels.
 */
package com.taobao.phenix.toolbox;

/**
 * Log facade of the Phenix tool box: the same output as com.taobao.phenix.common.Logger.
 */
public class Logger {
    public static void d(String tag, String format, Object... args) {
        com.taobao.phenix.common.Logger.d(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        com.taobao.phenix.common.Logger.i(tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        com.taobao.phenix.common.Logger.w(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        com.taobao.phenix.common.Logger.e(tag, format, args);
    }
}

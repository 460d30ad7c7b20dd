/*
 * Reports file-creation and write outcomes to Android's log under the tag TLog.LogMonitor,
 * successes at verbose level and failures at warning level. Each line is "module/point" followed
 * by the remaining arguments joined by spaces.
 */
package com.taobao.tao.log;

import android.util.Log;

/**
 * Counts log file creation and writes.
 */
public class LogMonitor {
    private static final String TAG = "TLog.LogMonitor";

    public static void fileCreatSuccessMonitor(String module, String point, String arg) {
        Log.v(TAG, module + "/" + point + " " + arg);
    }

    public static void fileCreateFailedMonitor(String module, String point, String arg, String error) {
        Log.w(TAG, module + "/" + point + " " + arg + " " + error);
    }

    public static void writeSuccessMonitor(String module, String point, String arg) {
        Log.v(TAG, module + "/" + point + " " + arg);
    }

    public static void writeFailedMonitor(String module, String point, String code, String error) {
        Log.w(TAG, module + "/" + point + " " + code + " " + error);
    }
}

package com.taobao.wswitch.api.util;

import android.util.Log;

/** The config client's log lines, by level, under the caller's tag. */
public class Logger {
    public static void Logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Logging bridge for the login code to Android Log at four levels; a null message is logged as the
 * text "null".
 */
package com.taobao.login4android.log;

import android.util.Log;

public class LoginTLogAdapter {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Static wrappers over android.util.Log that write every message under the single tag
 * "graph_ql_sdk", with one method per log level, including wtf.
 */
package com.taobao.android.tqlsdk.util.log;

import android.util.Log;

public class GraphQlLogger {
    public static void logI(String text) {
        Log.i("graph_ql_sdk", text);
    }

    public static void logE(String text) {
        Log.e("graph_ql_sdk", text);
    }

    public static void logV(String text) {
        Log.v("graph_ql_sdk", text);
    }

    public static void logD(String text) {
        Log.d("graph_ql_sdk", text);
    }

    public static void logW(String text) {
        Log.w("graph_ql_sdk", text);
    }

    public static void logWtf(String text) {
        Log.wtf("graph_ql_sdk", text);
    }
}

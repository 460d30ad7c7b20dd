package com.taobao.tao.log.query;

import android.content.Context;
import android.util.Log;

import mtopsdk.mtop.common.MtopCallback;

/**
 * Asks the log server for the tasks it has for this device. The log server is not reachable
 * here: a query answers null (no task) and a report is only logged.
 */
public class QueryClient {
    private static QueryClient instance;
    private final Context context;
    private final String ttid;

    private QueryClient(Context context, String ttid) {
        this.context = context;
        this.ttid = ttid;
    }

    public static synchronized QueryClient getInstance(Context context, String ttid) {
        if (instance == null) {
            instance = new QueryClient(context, ttid);
        }
        return instance;
    }

    public String queryTaskStatus(String appVersion, String appKey, String query) {
        Log.i("TLog.QueryClient", "query " + appKey + "/" + appVersion + ": no log server");
        return null;
    }

    public void sendRequest(String appVersion, String appKey, String data, MtopCallback.MtopFinishListener listener) {
        Log.i("TLog.QueryClient", "report " + appKey + "/" + appVersion + ": no log server");
    }
}

package com.taobao.orange.monitor;

import com.taobao.orange.util.OLog;

/**
 * Reports how long index and config updates took from their creation on the server.
 */
public class RateMonitor {
    private static volatile boolean registered;

    public String name;

    public static void register() {
        registered = true;
    }

    public void commit(boolean isIndex, long createTime) {
        if (!registered) {
            return;
        }
        long cost = createTime > 0 ? System.currentTimeMillis() - createTime : 0;
        OLog.i("RateMonitor", isIndex ? "index updated" : "config updated", "name", name, "cost", cost);
    }
}

/*
 * Replays one failCounts entry: the index file name triggers a fresh index load through Mtop, and
 * any other name is treated as a namespace and reloaded by name.
 */
package com.taobao.orange;

import com.taobao.orange.cache.IndexStore;
import com.taobao.orange.util.OLog;

class RetryFailTask implements Runnable {
    private static final String TAG = "ConfigCenter";

    final ConfigCenter configCenter;
    final String namespace;

    RetryFailTask(ConfigCenter configCenter, String namespace){
        this.configCenter = configCenter;
        this.namespace = namespace;
    }

    @Override
    public void run() {
        OLog.i(TAG, "retryFailRequests", "name", namespace);
        if (IndexStore.getIndexFileName().equals(namespace)) {
            configCenter.loadIndexFromMtop();
        } else {
            configCenter.loadConfigByName(namespace);
        }
    }
}

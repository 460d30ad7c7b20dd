/*
 * Runs one query fetch on the manager's pool thread. It tries the memory cache first, then falls
 * back to the Orange loader and then the asset loader, moving on whenever the current result fails
 * isLegal. Whatever remains, possibly null, goes to the callback through a FetchQlHandler message.
 */
package com.taobao.android.tqlsdk.service.fetchql;

import com.taobao.android.tqlsdk.core.task.GraphQlData;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlCallback;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlHandler;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlMessage;

class FetchQlRunnable implements Runnable {
    final FetchQlManager manager;
    final String namespace;
    final String qlId;
    final FetchQlCallback callback;

    FetchQlRunnable(FetchQlManager manager, String namespace, String qlId,
                    FetchQlCallback callback) {
        this.manager = manager;
        this.namespace = namespace;
        this.qlId = qlId;
        this.callback = callback;
    }

    @Override
    public void run() {
        GraphQlData result = manager.getFromMemory(namespace, qlId);
        // A cached entry that is present but illegal counts as a miss, so Orange is asked next.
        if (!GraphQlData.isLegal(result)) {
            result = manager.loadFromOrange(namespace, qlId);
        }
        if (!GraphQlData.isLegal(result)) {
            result = manager.loadFromAssets(namespace, qlId);
        }
        // The message is posted even when every source failed, so the callback still runs and
        // receives null or illegal data, which FetchDataCallback handles by leaving its builder
        // unchanged.
        FetchQlMessage message = new FetchQlMessage();
        message.setCallback(callback);
        message.setResult(result);
        manager.fetcher.obtainMessage(FetchQlHandler.MSG_POST_RESULT, message).sendToTarget();
    }
}

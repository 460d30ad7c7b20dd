package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Result of a single fetch: the value (null on error or timeout) is added once, then the latch is
 * released.
 */
class SingleResultCallback<T> implements SyncTimeJobCallback<T> {
    final SyncRequestManager<T> manager;
    final List<T> results;
    final CountDownLatch latch;

    SingleResultCallback(SyncRequestManager<T> manager, List<T> results, CountDownLatch latch) {
        this.manager = manager;
        this.results = results;
        this.latch = latch;
    }

    private void finish(T value) {
        synchronized (results) {
            if (!results.isEmpty()) {
                return;
            }
            results.add(value);
        }
        latch.countDown();
    }

    @Override
    public void onSuccess(T result) {
        finish(result);
    }

    @Override
    public void onError(NetworkError error) {
        finish(null);
    }
}

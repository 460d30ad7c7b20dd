/*
 * Several callbacks of one batch share a single results list and latch. The list's monitor guards
 * both the list and each callback's done flag.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Collects one result of a fetchAll batch and counts the latch down once, on result or error.
 */
class BatchResultCallback<T> implements SyncTimeJobCallback<T> {
    final SyncRequestManager<T> manager;
    final ArrayList<T> results;
    final CountDownLatch latch;
    /**
     * done turns any second report into a no-op, so each callback lowers the latch at most once. A
     * waiter that counted one per task is therefore not released early.
     */
    private boolean done;

    BatchResultCallback(SyncRequestManager<T> manager, ArrayList<T> results, CountDownLatch latch) {
        this.manager = manager;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onSuccess(T result) {
        synchronized (results) {
            if (done) {
                return;
            }
            done = true;
            results.add(result);
        }
        // countDown runs outside the lock, but only after the result is in the list, so a waiter
        // woken by the latch finds it there.
        latch.countDown();
    }

    @Override
    public void onError(NetworkError error) {
        // An error adds nothing to the list, so after the latch opens the list can hold fewer
        // results than there were tasks.
        synchronized (results) {
            if (done) {
                return;
            }
            done = true;
        }
        latch.countDown();
    }
}

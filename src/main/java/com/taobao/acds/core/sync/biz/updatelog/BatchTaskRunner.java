/*
 * A Runnable that the executor runs to call one batch task and hand its value to that task's
 * callback.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;

/**
 * Runs one task of a fetchAll batch and reports to its callback.
 */
class BatchTaskRunner<T> implements Runnable {
    final SyncRequestManager<T> manager;
    final AbstractSyncTask<T> task;
    final BatchResultCallback<T> callback;

    BatchTaskRunner(SyncRequestManager<T> manager, AbstractSyncTask<T> task, BatchResultCallback<T> callback) {
        this.manager = manager;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A null return counts as a success, so null gets added to the batch's results.
            callback.onSuccess(task.call());
        } catch (Exception e) {
            // Any exception from the task becomes an error report with code -2010, that code as a
            // string, and the exception's text.
            callback.onError(new NetworkError(-2010, String.valueOf(-2010), String.valueOf(e)));
        }
    }
}

/*
 * Runs one AbstractSyncTask on whatever thread executes it and passes the value of call() to the
 * callback's onSuccess.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;

/**
 * Runs the task of a single fetch and reports to its callback.
 */
class SingleTaskRunner<T> implements Runnable {
    final SyncRequestManager<T> manager;
    final AbstractSyncTask<T> task;
    final SingleResultCallback<T> callback;

    SingleTaskRunner(SyncRequestManager<T> manager, AbstractSyncTask<T> task, SingleResultCallback<T> callback) {
        this.manager = manager;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onSuccess(task.call());
        } catch (Exception e) {
            // Any exception, including one thrown by onSuccess, becomes onError with NetworkError
            // code -2010, that code as text for the error code, and the exception's string as
            // message.
            callback.onError(new NetworkError(-2010, String.valueOf(-2010), String.valueOf(e)));
        }
    }
}

/*
 * Routes a finished worker's ExecResult to whichever callback its request set.
 */
package com.taobao.android.alivfsdb;

/**
 * Hands a worker's result to the request's callback on the callback thread.
 */
class WorkerResultTask implements Runnable {
    final DbWorker worker;
    final ExecResult result;

    WorkerResultTask(DbWorker worker, ExecResult result) {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public void run() {
        DbRequest task = worker.task;
        if (task.isExtSql() && task.extCallback != null) {
            // A plain result reaching an extended callback is rewrapped with only its error, so
            // its data is dropped; a request with no matching callback gets nothing.
            task.extCallback.onExecDone(result instanceof ExtExecResult ? (ExtExecResult) result : new ExtExecResult(result.error));
        } else if (task.callback != null) {
            task.callback.onExecDone(result);
        }
    }
}

package com.taobao.android.alivfsdb;

/**
 * A query keeps its handler until its result set is closed; then the handler goes back to the
 * pool.
 */
class WorkerCloseListener implements IResultSetCloseListener {
    final DbWorker worker;

    WorkerCloseListener(DbWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onResultSetClose() {
        if (worker.listener != null) {
            worker.listener.onWorkDone(worker.task, worker.handler);
        }
    }
}

/*
 * Runnable that, when run, asks its SyncRequestManager to handle the timeout of the one request id
 * it holds.
 */
package com.taobao.acds.core.sync.biz.updatelog;

/**
 * Fires the timeout of one request id.
 */
class RequestTimeoutTask implements Runnable {
    final SyncRequestManager manager;
    final String requestId;

    RequestTimeoutTask(SyncRequestManager manager, String requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        manager.handleTimeout(requestId);
    }
}

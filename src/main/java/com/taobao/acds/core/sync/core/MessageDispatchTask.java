/*
 * Runnable carrying one TaskResponse. When run, it passes the response to
 * ACDSResponseHandler.consumeMessage on the executing thread.
 */
package com.taobao.acds.core.sync.core;

import com.taobao.acds.network.dispatch.TaskResponse;

/**
 * Consumes one server message on the executor.
 */
class MessageDispatchTask implements Runnable {
    final TaskResponse response;

    MessageDispatchTask(TaskResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        ACDSResponseHandler.consumeMessage(response);
    }
}

package com.taobao.acds.core.sync.core;

import com.taobao.acds.network.dispatch.TaskResponse;

/**
 * Consumes the queued server messages in arrival order until the queue is empty, then lets the next
 * message schedule a new drain.
 */
class DrainTask implements Runnable {

    @Override
    public void run() {
        while (true) {
            TaskResponse response = ACDSResponseHandler.pendingMessages.poll();
            if (response == null) {
                synchronized (ACDSResponseHandler.class) {
                    if (ACDSResponseHandler.pendingMessages.isEmpty()) {
                        ACDSResponseHandler.drainScheduled = false;
                        return;
                    }
                }
                continue;
            }
            try {
                ACDSResponseHandler.consumeMessage(response);
            } catch (RuntimeException e) {
                // one bad message must not stop the queue
            }
        }
    }
}

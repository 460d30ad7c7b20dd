/*
 * Runnable that resends one update-log ack for UpdateLogAckSender. It takes the sender's lock,
 * uses up one retry from the sender's shared retryCount and calls sendAck again, which may
 * schedule the next task.
 */
package com.taobao.acds.core.sync.core.ack;

import com.taobao.acds.network.protocol.up.UpdateLogAck;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

class AckRetryTask implements Runnable {
    final UpdateLogAckSender sender;
    final SendRequest sendRequest;
    final UpdateLogAck ack;

    AckRetryTask(UpdateLogAckSender sender, SendRequest sendRequest, UpdateLogAck ack) {
        this.sender = sender;
        this.sendRequest = sendRequest;
        this.ack = ack;
    }

    @Override
    public void run() {
        // Holding the sender's lock stops the check, decrement and resend from interleaving with
        // cancelRetry or a new send.
        synchronized (sender) {
            // A retry cancelled or replaced after it was started sends nothing.
            if (sender.retryTask != this) {
                return;
            }
            sender.retryCount--;
            AcdsLogger.debug("ACKSENDER", "doing ack 4 update log , has retrty time {}", sender.retryCount);
            sender.sendAck(sendRequest, ack);
        }
    }
}

/*
 * Shared singleton consumer that forwards a batch-TQL acknowledgement to BatchTqlDispatcher, keyed
 * by the ack's dataId.
 */
package com.taobao.acds.core.tql;

import com.taobao.acds.core.sync.core.ACDSAckConsumer;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.tql.domain.BatchTqlDispatcher;

/**
 * Hands a pushed batch-TQL result to the callback registered under its dataId.
 */
public class TqlAckConsumer implements ACDSAckConsumer {

    private static final TqlAckConsumer INSTANCE = new TqlAckConsumer();

    public static TqlAckConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void consume(ACDSAck ack) {
        // Acks without a dataId are dropped silently.
        if (ack == null || ack.dataId == null) {
            return;
        }
        // Success is passed as 1 and failure as 0. The dataId fills the first, second and fourth
        // arguments.
        BatchTqlDispatcher.handleBatchTql(ack.dataId, ack.dataId, ack.isSuccess() ? 1 : 0, ack.dataId);
    }
}

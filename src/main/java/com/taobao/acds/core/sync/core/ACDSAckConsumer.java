package com.taobao.acds.core.sync.core;

import com.taobao.acds.network.protocol.down.ACDSAck;

/**
 * Handles server messages of one message type (update logs, device info, batch TQL results).
 */
public interface ACDSAckConsumer {
    void consume(ACDSAck ack);
}

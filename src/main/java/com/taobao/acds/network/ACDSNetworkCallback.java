package com.taobao.acds.network;

import com.taobao.acds.network.protocol.down.ACDSAck;

/**
 * Outcome of one message sent to the data-sync server: the parsed reply or a network error.
 */
public interface ACDSNetworkCallback<T extends ACDSAck> {
    void onSuccess(T ack);

    void onError(NetworkError error);
}

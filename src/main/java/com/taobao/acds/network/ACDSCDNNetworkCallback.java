package com.taobao.acds.network;

/**
 * Outcome of one CDN request: the parsed reply or a network error.
 */
public interface ACDSCDNNetworkCallback<T> {
    void onSuccess(T ack);

    void onError(NetworkError error);
}

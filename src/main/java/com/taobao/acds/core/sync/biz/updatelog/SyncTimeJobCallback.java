package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;

/**
 * Receives the outcome of one task run by SyncRequestManager, or its timeout.
 */
public interface SyncTimeJobCallback<T> {
    void onSuccess(T result);

    void onError(NetworkError error);
}

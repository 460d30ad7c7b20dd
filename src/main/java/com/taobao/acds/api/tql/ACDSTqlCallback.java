package com.taobao.acds.api.tql;

/**
 * Caller-side callback of the TQL and data-source calls of ACDSApi: the key of the request with
 * its result or its error.
 */
public interface ACDSTqlCallback<T> extends SyncCallback<T> {
}

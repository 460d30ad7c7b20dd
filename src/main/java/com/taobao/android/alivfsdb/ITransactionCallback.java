package com.taobao.android.alivfsdb;

/**
 * The body of a transaction; returning false rolls it back.
 */
public interface ITransactionCallback {
    boolean onTransaction(Object param);
}

/*
 * A callback with no arguments, invoked when a query's result set is closed.
 */
package com.taobao.android.alivfsdb;

public interface IResultSetCloseListener {
    void onResultSetClose();
}

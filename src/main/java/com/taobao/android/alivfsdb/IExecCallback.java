/*
 * Receives a request's outcome; failures arrive in result.error, not as thrown exceptions.
 */
package com.taobao.android.alivfsdb;

public interface IExecCallback {

    void onExecDone(ExecResult result);
}

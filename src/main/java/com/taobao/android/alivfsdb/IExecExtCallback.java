/*
 * Receives an ext request's outcome; a failure arrives with only error set.
 */
package com.taobao.android.alivfsdb;

public interface IExecExtCallback {
    
    void onExecDone(ExtExecResult result);
}

package com.taobao.applink.jsbridge.adapter;

/**
 * Handles one named JS bridge call.
 */
public interface TBBridgeHandler {
    void handler(String data, TBBridgeCallBackFunction callBack);
}

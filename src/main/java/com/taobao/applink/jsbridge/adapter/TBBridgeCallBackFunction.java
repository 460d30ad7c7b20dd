package com.taobao.applink.jsbridge.adapter;

/**
 * Answers a JS bridge call with a JSON text.
 */
public interface TBBridgeCallBackFunction {
    void onCallBack(String data);
}

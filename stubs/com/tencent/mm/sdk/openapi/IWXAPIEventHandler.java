// Stand-in for the WeChat share SDK's result handler (the WeChat app is a host that cannot run here).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    /** The share result: 0 success, 1 cancelled, 2 failed. */
    void onResp(int errCode, String errMessage);
}

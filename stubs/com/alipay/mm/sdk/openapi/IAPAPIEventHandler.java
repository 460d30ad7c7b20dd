// Stand-in for the Alipay share SDK's result handler (the Alipay app is a host that cannot run here).
package com.alipay.mm.sdk.openapi;

public interface IAPAPIEventHandler {
    /** The share result: 0 success, 1 cancelled, 2 failed. */
    void onResp(int errCode, String errMessage);
}

// Stand-in for the Momo share SDK's result handler (the Momo app is a host that cannot run here).
package com.immomo.momo.sdk.openapi;

public interface IMomoApiEventHandler {
    /** The share result: 0 success, 1 cancelled, 2 failed. */
    void onResp(int errCode, String errMessage);
}

// Stand-in for the DingTalk share SDK's result handler (the DingTalk app is a host that cannot run here).
package com.android.dingtalk.share.ddsharemodule;

public interface IDDAPIEventHandler {
    /** The share result: 0 success, 1 cancelled, 2 failed. */
    void onResp(int errCode, String errMessage);
}

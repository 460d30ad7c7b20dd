// Stand-in for the Weibo share SDK's result handler (the Weibo app is a host that cannot run here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        /** The share result: 0 success, 1 cancelled, 2 failed. */
        void onResponse(int errCode, String errMessage);
    }
}

/*
 * Sends an echo request, with no parameters set, under REQ_SYS_ECHO.
 */
package com.taobao.android.need.basic.business.timestamp;

import com.taobao.android.need.basic.network.RemoteRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class TimestampApi extends RemoteRequest {

    public static final int REQ_SYS_ECHO = 0;

    public TimestampApi(IRemoteBaseListener listener) {
        super(listener);
    }

    public void echo() {
        // Uses the tagged overload with tag 0, unlike the three-argument calls in FeedbackApi and
        // MTActivityApi.
        sendRequest(REQ_SYS_ECHO, new SysEchoRequest(), null, 0);
    }

}

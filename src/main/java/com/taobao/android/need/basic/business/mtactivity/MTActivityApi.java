/*
 * Fetches one data record by id. fetchData wraps the id in an MTActivityRequest and sends it under
 * REQ_MT_ACTIVITY.
 */
package com.taobao.android.need.basic.business.mtactivity;

import com.taobao.android.need.basic.network.RemoteRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class MTActivityApi extends RemoteRequest {

    public static final int REQ_MT_ACTIVITY = 0;

    public MTActivityApi(IRemoteBaseListener listener) {
        super(listener);
    }

    public void fetchData(Long dataID) {
        MTActivityRequest request = new MTActivityRequest();
        // A null id replaces the request's default of 0.
        request.dataID = dataID;

        sendRequest(REQ_MT_ACTIVITY, request, null);
    }

}

/*
 * Contract for running a request over the network, either blocking for a NetworkResponse or
 * asynchronously through an ImageResponseCallback.
 */
package com.taobao.phenix.volley;

import com.taobao.phenix.impl.ImageResponseCallback;
import com.taobao.phenix.volley.requests.Request;

public interface Network {
    public NetworkResponse performRequest(Request<?> request)
            throws VolleyError;

    public void asyncPerformRequest(Request<?>  request, ImageResponseCallback callback)
            throws VolleyError;
}

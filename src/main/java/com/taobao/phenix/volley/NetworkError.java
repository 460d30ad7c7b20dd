/*
 * VolleyError subtype for network failures, built from a response, a cause, or nothing.
 */
package com.taobao.phenix.volley;

public class NetworkError extends VolleyError {
    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}

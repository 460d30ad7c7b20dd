/*
 * VolleyError subtype for server failures, built from a response or nothing.
 */
package com.taobao.phenix.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
    }
}

package com.taobao.phenix.volley;

/**
 * Error reported by the server side, optionally with its network response.
 */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse2 response) {
        super(response);
    }

    public ServerError() {
    }
}

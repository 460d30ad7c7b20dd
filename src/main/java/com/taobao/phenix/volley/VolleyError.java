/*
 * Base exception for request failures, with an optional NetworkResponse and an integer resultCode.
 * resultCode stays 0 unless the (int, String) constructor is used, and that constructor leaves
 * networkResponse null.
 */
package com.taobao.phenix.volley;

public class VolleyError extends Exception {
    public NetworkResponse networkResponse;

    public int resultCode;

    public static final int COMMON_FAILED_CODE = 404;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        this.networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public VolleyError(int resultCode, String msg) {
        super(msg);
        this.resultCode = resultCode;
    }
}

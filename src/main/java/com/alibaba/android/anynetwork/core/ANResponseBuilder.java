/*
 * Fills in an ANResponse one fluent call at a time, writing straight into its package-private
 * fields, and then hands it out.
 */
package com.alibaba.android.anynetwork.core;

import java.util.Map;

public class ANResponseBuilder {
    /**
     * Any field that is never set keeps its Java default: success false, resultCode 0, and null
     * for the strings, the bytes and the headers.
     */
    private final ANResponse response = new ANResponse();

    public ANResponseBuilder networkType(String type) {
        response.networkType = type;
        return this;
    }

    public ANResponseBuilder resultCode(int code) {
        response.resultCode = code;
        return this;
    }

    public ANResponseBuilder success(boolean success) {
        response.success = success;
        return this;
    }

    public ANResponseBuilder responseCode(String code) {
        response.responseCode = code;
        return this;
    }

    public ANResponseBuilder data(String data) {
        response.data = data;
        return this;
    }

    public ANResponseBuilder byteData(byte[] data) {
        response.byteData = data;
        return this;
    }

    public ANResponseBuilder headers(Map<String, String> headers) {
        response.headers = headers;
        return this;
    }

    /**
     * Returns the same instance on every call, so builder calls made after build still change the
     * response that was already returned.
     */
    public ANResponse build() {
        return response;
    }
}

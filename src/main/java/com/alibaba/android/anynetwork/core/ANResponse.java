/*
 * Exposes a request's outcome as read-only data: the fields are package-private and have no
 * setters, so only code in this package, such as ANResponseBuilder, fills them in.
 */
package com.alibaba.android.anynetwork.core;

import java.util.Map;

/**
 * What a request answered: success, the raw bytes and the data text.
 */
public class ANResponse {
    boolean success;
    int resultCode;
    String responseCode;
    String networkType;
    String data;
    byte[] byteData;
    Map<String, String> headers;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the stored array itself, so changes made to it show up in the response.
     */
    public byte[] getByteData() {
        return byteData;
    }

    public String getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}

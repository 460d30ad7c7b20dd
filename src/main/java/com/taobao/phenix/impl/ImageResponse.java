package com.taobao.phenix.impl;

import java.util.Collections;
import java.util.Map;

/**
 * The result of an ILoader load: the image bytes (null on failure), the status code and headers.
 */
public class ImageResponse {
    public final String url;
    public final int resultCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public ImageResponse(String url, int resultCode, byte[] data, Map<String, String> headers) {
        this.url = url;
        this.resultCode = resultCode;
        this.data = data;
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
    }

    public boolean isSuccess() {
        return data != null;
    }
}

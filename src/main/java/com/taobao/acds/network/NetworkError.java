package com.taobao.acds.network;

import java.util.List;
import java.util.Map;

/**
 * A failed send or an error reply: the status code, the server's business error code and message,
 * the flow-limit keys and seconds, and extra headers (unit redirect, time difference).
 */
public class NetworkError {
    public int statusCode;
    public String errorCode;
    public String errorMsg;
    public Map<String, String> extras;
    public List<String> flowKeys;
    public int flowTime;
    public long costTime;
    public long networkTime;

    public NetworkError() {
    }

    public NetworkError(int statusCode) {
        this.statusCode = statusCode;
    }

    public NetworkError(int statusCode, String errorCode, String errorMsg) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return statusCode;
    }

    public String getCodeString() {
        return String.valueOf(statusCode);
    }

    /** The business error code, or the status code when the server gave none. */
    public String getErrorCode() {
        return errorCode != null ? errorCode : String.valueOf(statusCode);
    }

    @Override
    public String toString() {
        return "NetworkError{statusCode=" + statusCode + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}

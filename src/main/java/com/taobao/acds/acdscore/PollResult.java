package com.taobao.acds.acdscore;

import java.util.List;
import java.util.Map;

/**
 * Result of one CDN request: the HTTP status (or a negative local code), the body, a description
 * and the response headers, with timings.
 */
public class PollResult {

    /** Not polled: the last poll is less than the interval ago. */
    public static final PollResult RESULT_LESS_TIMEGAP = new PollResult(-200, null, "less than poll interval", null);
    /** Not polled: another poll of the same type is running. */
    public static final PollResult RESULT_POLLING = new PollResult(-300, null, "polling", null);
    /** The request failed before an answer came. */
    public static final PollResult RESULT_NETWORK_FAIL = new PollResult(-100, null, "network fail", null);

    public int code;
    private final byte[] data;
    private final String errorMsg;
    private final Map<String, List<String>> headers;

    public boolean fullUpdate;
    public boolean needMonitor;
    public long cdnRequestTs;
    public long createRequestTs;
    public long networkTime;
    public long checkTime;

    public PollResult(int code, byte[] data, String errorMsg, Map<String, List<String>> headers) {
        this.code = code;
        this.data = data;
        this.errorMsg = errorMsg;
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public boolean isNotModified() {
        return code == 304;
    }

    /** The body holds something. */
    public boolean isValid() {
        return data != null && data.length > 0;
    }

    /** An answer without a body (such as 304). */
    public boolean isEmpty() {
        return code > 0 && !isValid();
    }

    public String toLogString() {
        return "PollResult{code=" + code + ", length=" + (data == null ? 0 : data.length) + ", errorMsg=" + errorMsg
                + ", cdnRequestTs=" + cdnRequestTs + "}";
    }
}

package com.taobao.tao.log;

/**
 * Told how a remote log command went.
 */
@Deprecated
public interface ITLogResponse {
    void onResponse(int code, String message, String serviceId, boolean success);
}

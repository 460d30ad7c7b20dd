/*
 * Monitoring adapter reporting counts, successes and failures per business code; the POINT
 * constants name operations, and Downloader.download reports POINT_ADD on success or invalid
 * input.
 */
package com.taobao.downloader.adpater;

/**
 * 监控适配器
 */
public interface Monitor {
    String POINT_ADD = "add";
    String POINT_SUSPEND = "suspend";
    String POINT_RESUME = "resume";
    String POINT_CANCEL = "cancel";
    String POINT_MODIFY = "modify";
    String POINT_CALLBACK = "callback";
    String POINT_ALL_CALLBACK = "allcallback";

    void monitorCount(String bizCode, String point, String name, int value);
    void monitorSuccess(String bizCode, String point, String name);
    void monitorFail(String bizCode, String point, String name, String description, String errorCode);
}

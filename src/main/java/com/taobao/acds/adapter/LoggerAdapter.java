package com.taobao.acds.adapter;

/**
 * Log output, supplied by the app.
 */
public interface LoggerAdapter {
    boolean isDebugEnable(String tag);

    void logd(String tag, String content);

    void loge(String tag, String content, Throwable e);

    boolean isWarnEnable(String tag);

    void logw(String tag, String warn);
}

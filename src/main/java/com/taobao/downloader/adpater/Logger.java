/*
 * Logging adapter with debug, ordinary and error levels, each tagged by module.
 */
package com.taobao.downloader.adpater;

/**
 * 日志适配器
 */
public interface Logger {
    void debug(String module , String msg);
    void log(String module , String msg);
    void error(String module , String msg , Throwable throwable);
}

package com.taobao.downloader.request;

/**
 * The parameters of a download request: where files go, which business asks, its priority,
 * the network conditions it may run under (flags, mode), whether it is urgent and how often to
 * retry.
 */
public class NetworkLimitInfo {
    public static final int FLAG_WIFI = 1;
    public static final int FLAG_MOBILE = 2;

    public String storePath;
    public String bizCode;
    public int priority;
    public int flags = FLAG_WIFI | FLAG_MOBILE;
    public int mode;
    public boolean urgent;
    public Integer retryTimes;

    @Override
    public String toString() {
        return "NetworkLimitInfo{bizCode=" + bizCode + ", priority=" + priority + ", flags=" + flags + ", storePath=" + storePath + "}";
    }
}

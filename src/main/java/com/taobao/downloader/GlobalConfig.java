package com.taobao.downloader;

import android.content.Context;

import com.taobao.downloader.request.NetworkLimitInfo;

/**
 * Process-wide downloader settings.
 */
public class GlobalConfig {
    /** Gives a download its priority from its business parameters. */
    public interface BizPriorityManager {
        int getPriBy(NetworkLimitInfo params);
    }

    public static Context sContext;
    /** How many items download at the same time. */
    public static int CONCURRENT_DOWNLOAD_SIZE = 2;
    public static BizPriorityManager bizPriManager;
}

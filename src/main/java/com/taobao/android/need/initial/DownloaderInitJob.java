/*
 * Initializes the downloader library with the application as its context when this startup job
 * runs.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;

public class DownloaderInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        com.taobao.downloader.Downloader.init(application);
    }
}

/*
 * Extends the download listener with callbacks that report a network limit for a task id and
 * changes in a URL's downloading state.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.download.IListener;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.NetworkLimitInfo;

public interface TaskListener extends IListener {
    public void onNetworkLimit(int taskId, NetworkLimitInfo networkLimitInfo, DownloadListener.NetworkLimitCallback callback);

    public void onDownloadStateChange(String url, boolean downloading);
}

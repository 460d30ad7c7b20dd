package com.taobao.downloader.request;

import com.taobao.downloader.manager.task.DownloadTask;

/**
 * Told how a download goes.
 */
public interface DownloadListener {
    /** Answer to a network limit: whether to go on under the current network. */
    interface NetworkLimitCallback {
        void hint(boolean allow);
    }

    void onDownloadProgress(int percent);

    void onDownloadStateChange(String url, boolean downloading);

    void onDownloadTaskResult(DownloadTask task);

    void onFinish(boolean allSuccess);

    void onNetworkLimit(int taskId, NetworkLimitInfo info, NetworkLimitCallback callback);
}

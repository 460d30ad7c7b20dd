package com.taobao.downloader.manager;

import com.taobao.downloader.manager.task.DownloadTask;
import com.taobao.downloader.util.LogUtil;

/**
 * Watches the task manager: told when an item finished (either way).
 */
public class TaskObserver {
    public void onTaskChanged(DownloadTask task) {
        LogUtil.debug("observer", "task changed {}", task);
    }
}

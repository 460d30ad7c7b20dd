/*
 * Holds one registration: its download parameters, listener, requested items, id and status.
 * DataSource groups these entries per task, and the scheduler reads status 1 and 2 specially.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.NetworkLimitInfo;

import java.util.List;

public class TaskParams {
    public NetworkLimitInfo downloadParams;
    public TaskListener listener;
    public List<DownloadItem> downloadRequests;
    public int taskId;
    public int status;

    @Override
    public String toString() {
        return "TaskParams{" +
                "downloadParams=" + downloadParams +
                ", taskId=" + taskId +
                ", status=" + status +
                '}';
    }
}

/*
 * Pairs a download task with one of its registered params entries.
 */
package com.taobao.downloader.manager.task;

public class TaskPair {
    public DownloadTask task;
    public TaskParams params;

    public TaskPair(DownloadTask task, TaskParams params) {
        this.task = task;
        this.params = params;
    }
}

/*
 * Runs submitted tasks one at a time through DrainTask; a submit made while a task runs replaces
 * any pending task.
 */
package com.taobao.downloader.manager.task.serial;

import com.taobao.downloader.util.DownloadUtils;

public class SerialExecutor {
    Runnable pending;
    boolean running = false;

    public synchronized void submit(Runnable task) {
        if (running) {
            this.pending = task;
        } else {
            running = true;
            DownloadUtils.execute(new DrainTask(this, task), false);
        }
    }
}

package com.taobao.downloader.manager.task.serial;

import com.taobao.downloader.GlobalConfig;
import com.taobao.downloader.manager.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * task selector
 *
 */
public class TaskSelector {

    /**
     * select ConcurrentSize task to download
     * urgent tasks are moved to the front of the selection
     */
    public static List<DownloadTask> select(List<DownloadTask> tasks) {
        // Empty input is returned as is, not as a copy.
        if (tasks.isEmpty()) {
            return tasks;
        }
        List<DownloadTask> selected = new ArrayList<DownloadTask>();
        boolean has = false;
        for (DownloadTask task : tasks) {
            if (task.urgent) {
                has = true;
            }
            // Fills up to CONCURRENT_DOWNLOAD_SIZE in input order. After that, each urgent task
            // evicts the last selected one and goes to the front, e.g. size 2 with A, B, urgent C
            // gives C, A.
            if (selected.size() < GlobalConfig.CONCURRENT_DOWNLOAD_SIZE) {
                selected.add(task);
            } else {
                if (task.urgent) {
                    selected.remove(selected.size() - 1);
                    selected.add(0, task);
                }
            }

            //if size is enough, and an urgent task is selected, exit loop
            if (has && selected.size() == GlobalConfig.CONCURRENT_DOWNLOAD_SIZE) {
                break;
            }
        }
        return selected;
    }
}

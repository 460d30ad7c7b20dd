/*
 * Keeps requests in a DataSource and decides what runs in dispatch passes. schedule queues a pass
 * on the SerialExecutor after each addTask and each finished download. In a pass, under the
 * manager's monitor, the TaskScheduler sorts registered tasks while leaving out running ones;
 * removed entries are dropped, tasks to report are gathered, and newly picked ones join running.
 * After the lock is released, reports go to request listeners and observers, and starts go to an
 * HttpDownloader on the shared thread pool. A per-task ItemListener relays progress and, on the
 * result, frees the slot, reports, and queues another pass.
 */
package com.taobao.downloader.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.downloader.download.IListener;
import com.taobao.downloader.download.http.HttpDownloader;
import com.taobao.downloader.manager.task.DataSource;
import com.taobao.downloader.manager.task.DownloadTask;
import com.taobao.downloader.manager.task.TaskPair;
import com.taobao.downloader.manager.task.TaskParams;
import com.taobao.downloader.manager.task.TaskScheduler;
import com.taobao.downloader.manager.task.serial.SerialExecutor;
import com.taobao.downloader.manager.task.serial.TaskSelector;
import com.taobao.downloader.request.NetworkLimitInfo;
import com.taobao.downloader.util.DownloadUtils;
import com.taobao.downloader.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps every requested item and runs the downloads: on each change it picks, on a serial
 * thread, the items the current network allows (by priority, at most
 * GlobalConfig.CONCURRENT_DOWNLOAD_SIZE at once, urgent first), downloads them, and tells every
 * request that wanted an item how it ended.
 */
public class TaskManager {
    /** The network conditions a task must allow to be picked (NetworkLimitInfo flags). */
    public static class TaskFilter {
        /**
         * Set from networkMask: 0 when there is no usable connection, otherwise either FLAG_WIFI
         * or FLAG_MOBILE, never both.
         */
        public int mask;
    }

    private final Context context;
    private final DataSource dataSource = new DataSource();
    private final TaskScheduler scheduler = new TaskScheduler(dataSource);
    private final SerialExecutor serialExecutor = new SerialExecutor();
    private final List<TaskObserver> observers = new ArrayList<TaskObserver>();
    /**
     * Tasks handed to a downloader whose result has not come back, guarded by this object's
     * monitor. Membership uses DownloadTask equality (item plus storePath), so an equal task is
     * not added twice.
     */
    private final Set<DownloadTask> running = new HashSet<DownloadTask>();

    public TaskManager(Context context) {
        this.context = context;
    }

    public synchronized void addObserver(TaskObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    /**
     * Returns once the tasks are registered and a pass is queued; no download has started yet.
     */
    public void addTask(List<DownloadTask> tasks, TaskParams params) {
        LogUtil.debug("tm", "add {} tasks {}", tasks.size(), params);
        dataSource.register(tasks, params);
        schedule();
    }

    /**
     * The pass runs later on the serial executor, not on the caller's thread.
     */
    private void schedule() {
        serialExecutor.submit(new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    /**
     * Example: a connected Wi-Fi network gives FLAG_WIFI, any other connected type gives
     * FLAG_MOBILE, and no context, no active network or a disconnected one gives 0.
     */
    private int networkMask() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkLimitInfo.FLAG_WIFI : NetworkLimitInfo.FLAG_MOBILE;
    }

    private void dispatch() {
        TaskFilter filter = new TaskFilter();
        filter.mask = networkMask();
        List<DownloadTask> done = new ArrayList<DownloadTask>();
        List<DownloadTask> start = new ArrayList<DownloadTask>();
        // The scheduler's fields and running are also changed from ItemListener on download
        // threads, so they are read and written only under this lock.
        synchronized (this) {
            // Refilled every pass with the tasks running now, so the scheduler can leave them out.
            scheduler.excludedTasks.clear();
            scheduler.excludedTasks.addAll(running);
            scheduler.collect(filter);
            for (TaskPair pair : scheduler.removedEntries) {
                dataSource.removeEntry(pair.task, pair.params);
            }
            // Ready and waiting tasks are reported and forgotten in this pass, without a download.
            done.addAll(scheduler.readyTasks);
            done.addAll(scheduler.waitingTasks);
            for (DownloadTask task : TaskSelector.select(scheduler.selectedTasks)) {
                // add returns false for a task already running, so only new ones are started.
                if (running.add(task)) {
                    start.add(task);
                }
            }
        }
        // Outside the lock, so listener and observer code never runs while holding the manager's
        // monitor.
        for (DownloadTask task : done) {
            deliver(task);
        }
        for (final DownloadTask task : start) {
            task.storeDir = task.storePath;
            // false picks the background pool, so each download leaves the serial thread and gets
            // its own downloader and listener.
            DownloadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    new HttpDownloader().download(task, new ItemListener(task));
                }
            }, false);
        }
    }

    /** Tells every request of the item how it ended, then forgets the item. */
    private void deliver(final DownloadTask task) {
        dataSource.forEachParams(task, new DataSource.TaskHandler() {
            @Override
            public void execute(DownloadTask t, TaskParams params) {
                if (params.listener != null) {
                    params.listener.onResult(t);
                }
            }
        });
        // Unregistered only after the listeners ran, because forEachParams finds the requests
        // through this registration.
        dataSource.unregister(task);
        // Copied under the lock, so an addObserver on another thread cannot change the list while
        // it is iterated.
        List<TaskObserver> copy;
        synchronized (this) {
            copy = new ArrayList<TaskObserver>(observers);
        }
        for (TaskObserver observer : copy) {
            observer.onTaskChanged(task);
        }
    }

    /**
     * Binds one started task to its downloader's callbacks; task is the key it holds in running.
     */
    private final class ItemListener implements IListener {
        final DownloadTask task;

        ItemListener(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onProgress(final long length) {
            // Progress goes to every request registered for this task that has a listener.
            dataSource.forEachParams(task, new DataSource.TaskHandler() {
                @Override
                public void execute(DownloadTask t, TaskParams params) {
                    if (params.listener != null) {
                        params.listener.onProgress(length);
                    }
                }
            });
        }

        @Override
        public void onResult(DownloadTask result) {
            // filePath is set only on success; a failed task's filePath is not touched here.
            if (result.success) {
                result.filePath = result.storeFilePath;
            }
            // Removed before reporting, so the next pass no longer leaves the item out and its
            // slot counts as free.
            synchronized (TaskManager.this) {
                running.remove(task);
            }
            deliver(result);
            // Queues a new pass so that a waiting task can take the freed slot.
            schedule();
        }
    }
}

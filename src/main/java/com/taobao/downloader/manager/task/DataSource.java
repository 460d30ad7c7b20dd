/*
 * Keeps, under one read-write lock, a map from each download task to the params entries that
 * requested it, plus a list giving the tasks' order. The write methods add, remove or update
 * entries, and an update moves the touched task to the end of the list. The read methods walk
 * either one task's entries or every task in list order, calling a handler while the read lock is
 * held.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataSource {
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    /**
     * The methods here keep each key of this map exactly once in taskOrder, adding and removing
     * the two together.
     */
    public Map<DownloadTask, List<TaskParams>> taskParams = new HashMap<DownloadTask, List<TaskParams>>();
    public List<DownloadTask> taskOrder = new ArrayList<DownloadTask>();

    /**
     * register a TaskParams
     */
    public void register(List<DownloadTask> tasks, TaskParams params) {
        try {
            writeLock.lock();
            // Every task gets the same params object; the entry lists allow duplicates, so
            // registering the same params twice stores it twice.
            for (DownloadTask task : tasks) {
                addEntry(task, params);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * A task is appended to taskOrder only with its first entry, so later entries leave its
     * position unchanged.
     */
    private void addEntry(DownloadTask task, TaskParams params) {
        if (taskParams.containsKey(task)) {
            taskParams.get(task).add(params);
        } else {
            List<TaskParams> list = new ArrayList<TaskParams>(1);
            list.add(params);
            taskParams.put(task, list);
            taskOrder.add(task);
        }
    }

    /**
     * unregister a task with all its TaskParams
     */
    public void unregister(DownloadTask task) {
        try {
            writeLock.lock();
            taskParams.remove(task);
            taskOrder.remove(task);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * remove a TaskParams
     */
    public void removeEntry(DownloadTask task, TaskParams params) {
        try {
            writeLock.lock();
            if (taskParams.containsKey(task)) {
                // TaskParams does not override equals, so this removes that same object, not an
                // equal-looking one.
                taskParams.get(task).remove(params);
                // Dropping the task with its last entry keeps the map free of empty lists and
                // taskOrder in step with it.
                if (taskParams.get(task).isEmpty()) {
                    taskParams.remove(task);
                    taskOrder.remove(task);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * update TaskParams
     */
    public void updateParams(int taskId, RequestOptions requestOptions) {
        try {
            writeLock.lock();
            // The break leaves only the inner loop, so if the same taskId sits under several
            // tasks, each of them is updated and moved.
            for (DownloadTask task : taskParams.keySet()) {
                for (TaskParams params : taskParams.get(task)) {
                    if (taskId == params.taskId) {
                        // A null field keeps the current value; for example, new RequestOptions(3)
                        // changes only status.
                        if (requestOptions.status != null) {
                            params.status = requestOptions.status;
                        }
                        if (requestOptions.urgent != null) {
                            params.downloadParams.urgent = requestOptions.urgent;
                        }
                        if (requestOptions.flags != null) {
                            params.downloadParams.flags = requestOptions.flags;
                        }
                        if (requestOptions.mode != null) {
                            params.downloadParams.mode = requestOptions.mode;
                        }

                        // Removing and re-adding moves the task to the tail of taskOrder.
                        taskOrder.remove(task);
                        taskOrder.add(task);
                        break;
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * update TaskParams status
     */
    public void updateStatus(int taskId, int state) {
        try {
            writeLock.lock();
            for (DownloadTask task : taskParams.keySet()) {
                for (TaskParams params : taskParams.get(task)) {
                    if (taskId == params.taskId) {
                        params.status = state;
                        taskOrder.remove(task);
                        taskOrder.add(task);
                        break;
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * foreach task`s params by task
     */
    public void forEachParams(DownloadTask task, TaskHandler handler) {
        try {
            // The handler runs with the read lock held, and a ReentrantReadWriteLock reader cannot
            // upgrade, so a handler calling a write method here would block.
            readLock.lock();
            List<TaskParams> list = taskParams.get(task);
            if (list != null) {
                for (TaskParams params : list) {
                    handler.execute(task, params);
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * foreach task
     */
    public void forEachTask(TaskHandler handler) {
        try {
            readLock.lock();
            for (DownloadTask task : taskOrder) {
                // No params are passed; the handler must look up the task's entries itself.
                handler.execute(task, null);
            }
        } finally {
            readLock.unlock();
        }
    }

    public static interface TaskHandler {
        public void execute(DownloadTask task, TaskParams params);
    }
}

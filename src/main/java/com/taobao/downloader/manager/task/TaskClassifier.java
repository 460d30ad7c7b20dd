/*
 * Sorts each task visited by DataSource.forEachTask into the owning scheduler's lists: successful
 * tasks with a file path go to readyTasks, and failed tasks with a negative error code go to
 * waitingTasks. Any other task is turned into a Candidate from its active entries, which is kept
 * if it matches the filter. Otherwise all of that task's entries are recorded as skipped.
 */
package com.taobao.downloader.manager.task;

import android.text.TextUtils;

import com.taobao.downloader.manager.TaskManager;
import com.taobao.downloader.util.LogUtil;

import java.util.List;

class TaskClassifier implements DataSource.TaskHandler {
    final TaskManager.TaskFilter filter;
    final TaskScheduler owner;
    final List<TaskScheduler.Candidate> result;

    TaskClassifier(TaskScheduler owner, TaskManager.TaskFilter filter, List<TaskScheduler.Candidate> result) {
        this.owner = owner;
        this.filter = filter;
        this.result = result;
    }

    @Override
    public void execute(DownloadTask task, TaskParams params) {
        //skip excluded task
        if (owner.excludedTasks.contains(task)) {
            return;
        }
        // A successful task with an empty path falls through to the candidate branch.
        if (task.success && !TextUtils.isEmpty(task.filePath)) {
            owner.readyTasks.add(task);
        } else if (!task.success && task.errorCode < 0) {
            owner.waitingTasks.add(task);
        } else {
            TaskScheduler.Candidate candidate = null;
            List<TaskParams> all = owner.dataSource.taskParams.get(task);
            if (all == null) {
                LogUtil.warn("tm", "task map value is null");
                return;
            }
            for (TaskParams item : all) {
                // Finished entries are only queued, because the entry list is being iterated under
                // the read lock.
                if (owner.isFinished(item)) {
                    LogUtil.debug("tm", "remove task {}", item);
                    owner.removedEntries.add(new TaskPair(task, item));
                } else if (1 != item.status) {// params with status 1 are left out of selection
                    if (candidate == null) {
                        candidate = new TaskScheduler.Candidate();
                        candidate.task = task;
                    }
                    // The candidate takes its order and flags from its highest-priority entry, and
                    // a tie keeps the first one. Priorities at or below -99 never replace the
                    // defaults, which leaves flags at 0, and that never matches.
                    if (candidate.priority < item.downloadParams.priority) {
                        candidate.priority = item.downloadParams.priority;
                        // indexOf gives -1 when the task's item is not in this entry's request
                        // list.
                        candidate.order = item.downloadRequests.indexOf(task.item);
                        candidate.flags = item.downloadParams.flags;
                        task.param = item.downloadParams;
                    }
                    // The task becomes urgent if any active entry is urgent.
                    task.urgent = task.urgent || item.downloadParams.urgent;
                }
            }
            if (candidate != null) {
                if (owner.matches(candidate, filter)) {
                    result.add(candidate);
                } else {
                    // All entries are added, including any that were just put in removedEntries.
                    for (TaskParams params2 : all) {
                        owner.skippedEntries.add(new TaskPair(task, params2));
                    }
                }
            }
        }
    }
}

/*
 * Runs one scheduling pass. collect clears the per-pass lists, has a TaskClassifier fill them from
 * the data source, sorts the candidates and copies their tasks into selectedTasks. clearAll leaves
 * excludedTasks alone, so exclusions carry over between passes.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.manager.TaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskScheduler {
    DataSource dataSource;
    private TaskSorter sorter;
    public List<DownloadTask> selectedTasks = new ArrayList<DownloadTask>();
    public List<DownloadTask> readyTasks = new ArrayList<DownloadTask>();
    public List<DownloadTask> waitingTasks = new ArrayList<DownloadTask>();
    public List<TaskPair> removedEntries = new ArrayList<TaskPair>();
    public List<TaskPair> skippedEntries = new ArrayList<TaskPair>();
    public Set<DownloadTask> excludedTasks = new HashSet<DownloadTask>();

    public TaskScheduler(DataSource source) {
        this.dataSource = source;
        this.sorter = new TaskSorter();
    }

    public void clearAll() {
        readyTasks.clear();
        waitingTasks.clear();
        selectedTasks.clear();
        removedEntries.clear();
        skippedEntries.clear();
    }

    public void collect(TaskManager.TaskFilter filter) {
        clearAll();
        final List<Candidate> all = new ArrayList<Candidate>();
        dataSource.forEachTask(new TaskClassifier(this, filter, all));
        sorter.sort(all);
        for (Candidate candidate : all) {
            selectedTasks.add(candidate.task);
        }
    }

    final boolean matches(Candidate candidate, TaskManager.TaskFilter filter) {
        // A zero mask never matches, and otherwise every mask bit must be set: mask 6 with flags 7
        // gives 6 and matches, while flags 4 gives 4 and does not.
        return filter.mask != 0 && ((candidate.flags & filter.mask) == filter.mask);
    }

    boolean isFinished(TaskParams p) {
        return 2 == p.status;
    }

    /**
     * sorts candidates by priority, then by position in the request list
     */
    public static class TaskSorter {
        private PriorityComparator comparator;

        public TaskSorter() {
            this.comparator = new PriorityComparator();
        }

        public void sort(List<Candidate> tasks) {
            Collections.sort(tasks, comparator);
        }

        private static class PriorityComparator implements Comparator {
            @Override
            public int compare(Object object1, Object object2) {
                return comparePriority((Candidate) object1, (Candidate) object2);
            }

            public int comparePriority(Candidate o1, Candidate o2) {
                // Higher priority comes first: with priorities 5 and 3, the result is 3-5=-2, so
                // the priority-5 candidate sorts ahead. A tie puts the lower order first, and -1
                // sorts before 0.
                int ret = o2.priority - o1.priority;
                if (ret == 0) {//order by file order
                    ret = o1.order - o2.order;
                }
                return ret;
            }
        }
    }

    public static class Candidate {
        /**
         * This is the starting value that the classifier's priority comparison must beat.
         */
        public int priority = -99;//default priority
        public int order;
        public int flags;
        public DownloadTask task;
    }
}

/*
 * Keys a download task. Two keys are equal when their tasks are equal or both null, whatever the
 * subclass, so a PlainTaskKey and an EmptyTaskKey for the same task match and hash alike.
 */
package com.taobao.downloader.manager.task;

public abstract class TaskKey {
    public DownloadTask task;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskKey)) return false;

        TaskKey taskKey = (TaskKey) o;

        if (task != null ? !task.equals(taskKey.task) : taskKey.task != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return task != null ? task.hashCode() : 0;
    }

    public static abstract class SizedTaskKey extends TaskKey {
        public abstract void setSize(long size);

        public abstract void setTask(DownloadTask task);
    }

    public static class PlainTaskKey extends TaskKey {

    }

    public static class EmptyTaskKey extends TaskKey {

    }
}

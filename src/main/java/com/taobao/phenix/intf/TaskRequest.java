package com.taobao.phenix.intf;

/**
 * Work handed to an ITaskDispatcher: a key that identifies it and the job to run.
 */
public class TaskRequest {
    private final String key;
    private final Runnable job;

    public TaskRequest(String key, Runnable job) {
        this.key = key;
        this.job = job;
    }

    public String getKey() {
        return key;
    }

    public Runnable getJob() {
        return job;
    }
}

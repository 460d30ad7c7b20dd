/*
 * Collects tagged tasks through addTask, then start hands the whole flow to one FlowRunnable on
 * the Coordinator's pool; cancel sets a volatile flag that other threads see.
 */
package com.taobao.android.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Tagged tasks run one after another on one pool thread (FlowRunnable).
 */
public class Flow {
    final List<Coordinator.TaggedRunnable> mTaskList = new ArrayList<Coordinator.TaggedRunnable>();
    volatile boolean mCancel;
    final boolean mAbortIfError;

    public Flow(boolean abortIfError) {
        mAbortIfError = abortIfError;
    }

    /**
     * Returns this so that adds can be chained.
     */
    public Flow addTask(Coordinator.TaggedRunnable task) {
        mTaskList.add(task);
        return this;
    }

    public void cancel() {
        mCancel = true;
    }

    public void start() {
        Coordinator.mExecutor.execute(new FlowRunnable(this));
    }
}

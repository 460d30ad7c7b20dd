/*
 * Named Coordinator runnable that, when run, first removes its task from the owner's pending tasks
 * and then runs it, so the task leaves that collection before it executes.
 */
package com.taobao.android.need.initial;

import com.taobao.android.task.Coordinator;

class RemovingTaggedRunnable extends Coordinator.TaggedRunnable {
    final AcdsInitializer.ThreadExecutorImpl owner;
    final Runnable task;

    RemovingTaggedRunnable(AcdsInitializer.ThreadExecutorImpl owner, String runnableName, Runnable task) {
        super(runnableName);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.pendingTasks.remove(task);
        task.run();
    }
}

/*
 * Wraps a task in a named Coordinator tagged runnable whose run simply runs the task; the owning
 * executor is stored but run does not use it.
 */
package com.taobao.android.need.initial;

import com.taobao.android.task.Coordinator;

class OwnedTaggedRunnable extends Coordinator.TaggedRunnable {
    final AcdsInitializer.ThreadExecutorImpl owner;
    final Runnable task;

    OwnedTaggedRunnable(AcdsInitializer.ThreadExecutorImpl owner, String runnableName, Runnable task) {
        super(runnableName);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}

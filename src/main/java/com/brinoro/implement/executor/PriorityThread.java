/*
 * Thread that applies its factory's priority at the start of run, because
 * Process.setThreadPriority acts on the calling thread.
 */
package com.brinoro.implement.executor;

import android.os.Process;

class PriorityThread extends Thread {

    final ThreadPools.PriorityThreadFactory factory;

    PriorityThread(ThreadPools.PriorityThreadFactory factory, Runnable r, String threadName) {
        super(r, threadName);
        this.factory = factory;
    }

    @Override
    public void run() {
        Process.setThreadPriority(factory.priority);
        super.run();
    }
}

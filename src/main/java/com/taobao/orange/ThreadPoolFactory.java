/*
 * Lazily creates two shared scheduled executors, both naming their threads from one shared
 * counter. One is a two-thread pool for general work; the other is a one-thread pool that runs
 * tasks one at a time in submission order. execute and executeInSingle are the entry points, and
 * neither throws to the caller.
 */
package com.taobao.orange;

import com.taobao.orange.util.OLog;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory {
    private static volatile ScheduledThreadPoolExecutor scheduledExecutor;
    private static volatile ScheduledThreadPoolExecutor singleExecutor;
    public static final int PRIORITY = 2;
    private static final AtomicInteger threadCounter = new AtomicInteger();

    /**
     * Double-checked locking on the class: the volatile fields let callers outside the lock see a
     * fully built executor.
     */
    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadPoolFactory.class) {
                if (scheduledExecutor == null) {
                    // A ScheduledThreadPoolExecutor never grows past its core size, so extra tasks
                    // queue rather than start new threads.
                    scheduledExecutor = new ScheduledThreadPoolExecutor(2, new NamedThreadFactory());
                }
            }
        }
        return scheduledExecutor;
    }

    public static ScheduledThreadPoolExecutor getSingleExecutor() {
        if (singleExecutor == null) {
            synchronized (ThreadPoolFactory.class) {
                if (singleExecutor == null) {
                    singleExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory());
                }
            }
        }
        return singleExecutor;
    }

    static class NamedThreadFactory implements ThreadFactory {

        public NamedThreadFactory() {}

        @Override
        public Thread newThread(Runnable r) {
            // The counter is shared by both pools, so names stay unique across them, e.g.
            // Orange:0, Orange:1, Orange:2.
            int threadNumber = threadCounter.getAndIncrement();
            Thread thread = new Thread(r, "Orange:" + threadNumber);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    public static void execute(Runnable r) {
        try {
            getScheduledExecutor().execute(r);
        } catch (Throwable e) {
            OLog.e("OThreadPoolExecutorFactory", "execute", e);
        }
    }

    public static void executeInSingle(Runnable r) {
        try {
            getSingleExecutor().execute(r);
        } catch (Throwable e) {
            OLog.e("OThreadPoolExecutorFactory", "executeInSingle", e);
        }
    }
}

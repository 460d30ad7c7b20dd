package com.taobao.acds.adapter;

import java.util.concurrent.Executor;

/**
 * Runs ACDS work off the caller's thread; the app registers its implementation with ServiceLocator.
 */
public interface ThreadExecutor extends Executor {
    void execute(Runnable runnable);

    /** Runs the task after the given delay in milliseconds. */
    void execute(Runnable runnable, int millis);

    /** Drops a task that was scheduled with a delay and has not run yet. */
    void cancel(Runnable runnable);
}

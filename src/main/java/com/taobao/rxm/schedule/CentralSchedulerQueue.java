/*
 * Queue of pending tasks ordered by ScheduledAction.compareTo. Its offer refuses a task while the
 * scheduler is rejecting new actions, once 800 tasks are queued, or at the configured soft
 * capacity when the action can be deferred; everything else goes into the underlying priority
 * queue.
 */
package com.taobao.rxm.schedule;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 任务调度队列
 */
public class CentralSchedulerQueue extends PriorityBlockingQueue<Runnable> {
    private final static int PATIENCE_EXTREME_CAPACITY = 800;

    private final WorkScheduler mWorkScheduler;
    private final int mBlockingQueueCapacity;

    public CentralSchedulerQueue(final WorkScheduler workScheduler, final int blockingQueueCapacity) {
        mWorkScheduler = workScheduler;
        mBlockingQueueCapacity = blockingQueueCapacity;
    }

    @Override
    public synchronized boolean offer(Runnable runnable) {
        if (mWorkScheduler.isRejectingNewActions())
            return false;

        int size = 0;
        try {
            // If size() throws IllegalMonitorStateException, only an action past its retry limit
            // carries on, counted as if the queue were empty; any other task is refused.
            size = size();
        } catch (IllegalMonitorStateException e) {
            if ((runnable instanceof ScheduledAction) && ((ScheduledAction) runnable).hasExceededRetries()) {
                size = 0;
            } else {
                return false;
            }
        }

        if (size >= PATIENCE_EXTREME_CAPACITY) {
            return false;
        }

        final boolean isScheduledAction = runnable instanceof ScheduledAction;
        // Past the soft capacity only deferrable actions are refused, e.g. capacity 10 and size
        // 12: a plain Runnable or a main-thread action is still queued.
        if (size >= mBlockingQueueCapacity && isScheduledAction && ((ScheduledAction) runnable).canBeDeferred()) {
            return false;
        }

        // Acceptance resets the action's failure count to zero.
        if (isScheduledAction) {
            ((ScheduledAction) runnable).recordRejection(false);
        }
        return super.offer(runnable);
    }
}

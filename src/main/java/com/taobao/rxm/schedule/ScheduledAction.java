/*
 * Poolable unit of scheduled work that carries a priority, creation time, consumer and context,
 * orders itself for a priority queue and runs the subclass's execute. Its failure count rises on
 * each direct run after a rejection and resets when a queue accepts it; above 10 the action stops
 * being deferrable. After execute it reports that count to its listener and then, if it has a
 * pool, hands itself back, where it is reset.
 */
package com.taobao.rxm.schedule;

import android.os.Process;

import com.taobao.rxm.consume.Consumer;
import com.taobao.tcommon.core.ThreadUtil;
import com.taobao.tcommon.log.LogUtil;

/**
 * 调度动作
 *
 */
public abstract class ScheduledAction implements Comparable, Runnable {
    /**
     * 优先级
     */
    private int priority;
    /**
     * 调度动作创建时间
     */
    private long createdNanos;
    /**
     * 调度动作中的consumer
     */
    public Consumer consumer;
    /**
     * 调度动作中context
     */
    public ScheduleContext context;
    /**
     * Pool that takes this action back after run; when null the action is not recycled.
     */
    private ScheduledActionPool pool;
    /**
     * 如果有监听者，这里为监听者。（可以回收到池中)
     */
    private ScheduledActionListener listener;
    /**
     * 失败次数
     */
    private int failureCount;
    /**
     * 是否可以拒绝
     */
    private boolean deferrable;

    @Override
    public int compareTo(final Object another) {
        return compareSchedule((ScheduledAction) another);
    }

    public ScheduledAction(final int priority, final Consumer consumer,
            final ScheduleContext context) {
        initialize(priority, consumer, context);
    }

    public ScheduledAction(final int priority, final Consumer consumer,
            final ScheduleContext context, final boolean deferrable) {
        initialize(priority, consumer, context, deferrable);
    }

    /**
     * Readies the action for reuse with priority 1, no consumer or context, deferrable, zero
     * failures and no listener; the pool reference is kept.
     */
    public ScheduledAction reset() {
        initialize(1, null, null);
        return this;
    }

    /**
     * 记录拒绝。如果是因为线程池满不能执行，则failCount++。否则当failCount=0
     * 
     * @param run
     */
    public void recordRejection(boolean run) {
        if (run) {
            failureCount++;
        } else {
            failureCount = 0;
        }
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    /**
     * 是否非主线程，并且未达到最大重试次数，并且可拒绝
     * 
     * @return
     */
    public boolean canBeDeferred() {
        // On the main thread an action is never deferrable, whatever its flag says.
        return !ThreadUtil.isMainThread() && !hasExceededRetries() && deferrable;
    }

    public boolean hasExceededRetries() {
        // The limit is exclusive: with 10 failures the action can still be deferred, with 11 it
        // cannot.
        return failureCount > 10;
    }

    public ScheduledAction initialize(final int priority, final Consumer consumer, final ScheduleContext context,
            final boolean deferrable) {
        // The creation time is taken again on every initialize, so a recycled action sorts by its
        // new start time.
        this.createdNanos = System.nanoTime();
        this.priority = priority;
        this.consumer = consumer;
        this.context = context;
        this.deferrable = deferrable;
        this.failureCount = 0;
        this.listener = null;
        return this;
    }

    public ScheduledAction initialize(final int priority, final Consumer consumer, final ScheduleContext context) {
        return initialize(priority, consumer, context, true);
    }

    public int getPriority() {
        return priority;
    }

    public long getCreatedNanos() {
        return createdNanos;
    }

    /**
     * 比较按照优先级从高到低，然后按照先进先出的顺序
     * 
     * @param another
     * @return
     */
    public int compareSchedule(ScheduledAction another) {
        // higher priority will be scheduled higher
        // thus number will be lower
        int priorityDelta = another.getPriority() - getPriority();
        // Higher priority sorts first: this at 5 against another at 3 gives 3 - 5 = -2, so this
        // comes first; equal priorities fall back to the older creation time first.
        return priorityDelta == 0 ? Long.compare(createdNanos, another.getCreatedNanos()) : priorityDelta;
    }

    public void setListener(ScheduledActionListener listener) {
        this.listener = listener;
    }

    public void setPool(ScheduledActionPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        if (!ThreadUtil.isMainThread()) {
            // Only worker threads are lowered to Android background priority before executing.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }

        LogUtil.d("RxSysLog", "schedule action wait for %s: %dms",
                Thread.currentThread().getName(),
                (System.nanoTime() - createdNanos) / 1000000);

        execute(consumer, context);

        // The listener gets the failure count before the pool release below, because reset clears
        // both the count and the listener.
        if (listener != null) {
            listener.onActionFinished(failureCount);
        }

        if (pool != null) {
            pool.release(this);
        }
    }

    /**
     * 执行调度
     * 
     * @param consumer
     * @param context
     */
    public abstract void execute(Consumer consumer, ScheduleContext context);

    @Override
    public String toString() {
        // Label is the identity hash in hex, the consumer or NullConsumer, then priority and
        // creation time.
        return Integer.toHexString(hashCode()) + "@(" + (consumer == null ? "NullConsumer" : consumer)
                + ")[" + priority + ", " + createdNanos + "]";
    }
}

/*
 * Wraps another scheduler and limits how many actions run in it at once. schedule makes itself the
 * listener of each action and either forwards the action, counting it as running, or parks it in a
 * FIFO pending list once maxConcurrent is reached. onActionFinished frees a slot and drainQueue
 * forwards pending actions while slots are free; raising the limit with setMaxConcurrent drains as
 * well.
 */
package com.taobao.rxm.schedule;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 节流检查
 *
 */
public class ThrottledScheduler implements ScheduledActionListener, Scheduler {
    /**
     * 待处理列表
     */
    private final Queue<ScheduledAction> pendingQueue;
    /**
     * 被代理的调度器
     */
    private final Scheduler delegate;
    /**
     * 最大并发数
     */
    private int maxConcurrent;
    /**
     * 正在运行的
     */
    private int runningCount;

    public ThrottledScheduler(final Scheduler delegate, final int maxConcurrent) {
        this.delegate = delegate;
        this.maxConcurrent = maxConcurrent;
        this.pendingQueue = new LinkedList<ScheduledAction>();
    }

    @Override
    public void schedule(final ScheduledAction action) {
        boolean success;
        action.setListener(this);
        synchronized (this) {
            // 达到最大并发数时放入待处理列表，否则直接交给delegate执行
            success = runningCount >= maxConcurrent && pendingQueue.offer(action);
            if (!success) {
                // The slot is reserved inside the lock, but the delegate is called after the lock
                // is released.
                runningCount++;
            }
        }
        if (!success) {
            delegate.schedule(action);
        }
    }

    /**
     * 设置最大并发数量，并且处理没有处理的部分
     * 
     * @param max
     */
    public synchronized void setMaxConcurrent(int max) {
        maxConcurrent = max;
        drainQueue(0);
    }

    /**
     * 处理还没处理的请求
     * 
     * @param failureCount
     */
    private void drainQueue(int failureCount) {
        ScheduledAction action;
        while (true) {
            action = null;
            synchronized (this) {
                if (runningCount < maxConcurrent) {
                    action = pendingQueue.poll();
                }
                if (action != null) {
                    runningCount++;
                }
            }
            if (action != null) {
                // A pending action takes over the failure count of the action that just finished,
                // or zero when draining comes from setMaxConcurrent.
                action.setFailureCount(failureCount);
                delegate.schedule(action);
            } else {
                break;
            }
        }
    }

    @Override
    public synchronized String getStatus() {
        return delegate.getStatus();
    }

    @Override
    public synchronized boolean isScheduleMainThread() {
        return delegate.isScheduleMainThread();
    }

    @Override
    public void onActionFinished(int failureCount) {
        synchronized (this) {
            // Each finished action frees exactly one slot before pending actions are drained.
            runningCount--;
        }
        drainQueue(failureCount);
    }
}

/*
 * Bounded cache of ScheduledAction objects held in a ConcurrentLinkedQueue and also reachable
 * through the generic Pool methods offer and recycle. acquire takes a cached action if there is
 * one, and release resets an action and keeps it while fewer than capacity are held; the
 * no-argument constructor uses a capacity of 50.
 */
package com.taobao.rxm.schedule;

import com.taobao.tcommon.core.Pool;
import com.taobao.tcommon.log.LogUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 维护调度池
 *
 */
public class ScheduledActionPool implements Pool {

    private final int capacity;
    private final Queue<ScheduledAction> queue;

    @Override
    public Object offer() {
        return acquire();
    }

    @Override
    public boolean recycle(Object object) {
        return release((ScheduledAction) object);
    }

    public ScheduledActionPool() {
        this(50);
    }

    public ScheduledActionPool(int capacity) {
        this.capacity = capacity;
        queue = new ConcurrentLinkedQueue<ScheduledAction>();
    }

    /**
     * 从池中取出调度动作
     * 
     * @return
     */
    public ScheduledAction acquire() {
        // Yields null when the pool is empty, so the caller has to build a new action in that
        // case.
        ScheduledAction action = queue.poll();
        LogUtil.d("RxSysLog", "[ScheduledActionPool] offer action=%s", action);
        return action;
    }

    /**
     * 释放调度
     * 
     * @param action
     * @return
     */
    public boolean release(ScheduledAction action) {
        boolean success;
        if (action != null) {
            action.reset();
        }
        LogUtil.d("RxSysLog", "[ScheduledActionPool] recycle action=%s", action);
        // A full pool refuses the action and returns false; the action has already been reset
        // either way.
        if (queue.size() >= capacity) {
            success = false;
        } else {
            success = queue.offer(action);
        }
        return success;
    }
}

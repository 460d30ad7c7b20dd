package com.taobao.rxm.schedule;

/**
 * 调度器
 *
 */
public interface Scheduler {
    /**
     * 调度任务
     * 
     * @param action
     */
    void schedule(ScheduledAction action);

    /**
     * 状态
     * 
     * @return
     */
    String getStatus();

    /**
     * 是否在主线程
     * 
     * @return
     */
    boolean isScheduleMainThread();
}

package com.taobao.rxm.schedule;

/**
 * 监听调度行为
 */
public interface ScheduledActionListener {
    /**
     * 调度行为执行完成回调
     * 
     * @param failureCount
     */
    void onActionFinished(int failureCount);
}

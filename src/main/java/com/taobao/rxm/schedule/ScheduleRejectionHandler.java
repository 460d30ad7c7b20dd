/*
 * Rejection policy that runs a refused task at once on the calling thread, unless the executor is
 * shut down, in which case the task is dropped without running.
 */
package com.taobao.rxm.schedule;

import com.taobao.tcommon.log.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务拒绝的处理方式
 *
 */
class ScheduleRejectionHandler implements RejectedExecutionHandler {
    final WorkScheduler scheduler;

    ScheduleRejectionHandler(final WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        LogUtil.w("RxSysLog", "queue is full and no more available thread, directly run in thread(%s)",
                Thread.currentThread().getName());
        if (executor.isShutdown())
            return;

        // Each direct run counts as one failure; after more than 10 the action is no longer
        // deferrable, so the queue accepts it past its soft capacity.
        if (r instanceof ScheduledAction) {
            ((ScheduledAction) r).recordRejection(true);
        }
        r.run();
    }
}

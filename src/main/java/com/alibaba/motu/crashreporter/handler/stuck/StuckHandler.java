/*
 * Starts stuck-main-thread detection 20 seconds after construction: a one-shot Timer task builds a
 * StuckWatchDog with the given timeout and listener, then starts it on its own thread. The
 * listener feeds two paths: each responsive check goes to CrashReportAppMonitor under "crash_anr",
 * tagged with the running activity name or "-", and a detected stall is forwarded to
 * CrashReportManager.handleStuck.
 */
package com.alibaba.motu.crashreporter.handler.stuck;

import android.content.Context;

import com.alibaba.motu.crashreporter.builder.crashreportService.CrashReporterDataBuildUtils;
import com.alibaba.motu.crashreporter.handler.CrashReportManager;
import com.alibaba.motu.crashreporter.handler.watchdog.CrashReportAppMonitor;
import com.alibaba.motu.crashreporter.logger.MotuLogger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class StuckHandler {

    /**
     * Guards the one-time registration of the "crash_anr" monitor; compareAndSet lets only the
     * first stat call on this handler register it.
     */
    AtomicBoolean isRegist = new AtomicBoolean(false);

    public StuckHandler(final Context context, final CrashReportManager mgr, AtomicBoolean isCrashing, final int timeout,
                        final boolean reportMainThreadOnly) {
        crashing = isCrashing;
        final Timer ANRTimer = new Timer();
        TimerTask ANRTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer inside its only task lets this task finish while ending the
                // timer's thread, since nothing else is scheduled on it.
                ANRTimer.cancel();
                StuckWatchDog watchdog = new StuckWatchDog(timeout);
                if (reportMainThreadOnly) {
                    watchdog.setReportMainThreadOnly();
                }
                watchdog.setANRListener(new StuckWatchDog.ANRListener() {
                    @Override
                    public void onAppMonitorStat(String blockTimes, int equalTimes) {
                        if (isRegist.compareAndSet(false, true)) {
                            CrashReportAppMonitor.AppMonitorRegister("crash_anr");
                        }
                        String currentActivity = CrashReporterDataBuildUtils.getRunningActivityName(context);
                        if (currentActivity == null) {
                            currentActivity = "-";
                        }
                        CrashReportAppMonitor.AppMonitorStat(currentActivity, "crash_anr", blockTimes, equalTimes);
                    }

                    // The prefix is null when reportMainThreadOnly was set, otherwise the
                    // watchdog's empty default; it reaches handleStuck unchanged, and any
                    // Throwable is logged instead of escaping the watchdog thread.
                    public void onAppNotResponding(String threadNamePrefix) {
                        try {
                            if (mgr != null) {
                                mgr.handleStuck(threadNamePrefix);
                            } else {
                                MotuLogger.d("stuck: crash manager is null!");
                            }
                        } catch (Throwable e) {
                            MotuLogger.e("ANR handler error.", e);
                        } finally {
                            MotuLogger.d("ANR handler end.");
                        }
                    }
                }).start();
            }
        };  //延迟执行
        ANRTimer.schedule(ANRTask, 20000);
    }

    private AtomicBoolean crashing;
}

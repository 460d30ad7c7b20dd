/*
 * Detects a blocked main thread by posting a counter-incrementing Runnable to the main Looper and
 * checking once per second, up to the timeout, whether the counter moved. Responsive cycles are
 * reported through ANRListener.onAppMonitorStat. A cycle with no change while the crash reporter
 * state is -1 calls onAppNotResponding and ends the thread. The chainable setters configure
 * listeners and prefix, and StuckHandler calls them before start().
 */
package com.alibaba.motu.crashreporter.handler.stuck;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.motu.crashreporter.MotuCrashReporter;

public class StuckWatchDog extends Thread {

    /**
     * Null listeners passed to the setters fall back to these defaults, so run() calls the
     * listeners without null checks.
     */
    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {
        @Override
        public void onAppNotResponding(String threadNamePrefix) {
        }

        @Override
        public void onAppMonitorStat(String count, int type) {
        }
    };
    private static final InterruptionListener DEFAULT_INTERRUPTION_LISTENER = new InterruptionListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            Log.w("ANRWatchdog",

                    "Interrupted: " + exception.getMessage());
        }
    };

    /**
     * The current value of the counter incremented by the UI thread. Check
     * the ticker task for more info
     */
    volatile int _tick = 0;
    private final int _timeoutInterval;
    private static final int DEFAULT_ANR_TIMEOUT = 5000;
    private ANRListener _anrListener = DEFAULT_ANR_LISTENER;
    private InterruptionListener _interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Passed unchanged to onAppNotResponding: empty by default, null after
     * setReportMainThreadOnly.
     */
    private String _namePrefix = "";
    private boolean _logThreadsWithoutStackTrace = false;

    public StuckWatchDog(int timeoutInterval) {
        _timeoutInterval = timeoutInterval;
    }

    public StuckWatchDog() {
        this(DEFAULT_ANR_TIMEOUT);
    }

    public StuckWatchDog setANRListener(ANRListener listener) {
        if (listener == null) {
            _anrListener = DEFAULT_ANR_LISTENER;
        } else {
            _anrListener = listener;
        }
        return this;
    }

    public StuckWatchDog setInterruptionListener(InterruptionListener listener) {
        if (listener == null) {
            _interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
        } else {
            _interruptionListener = listener;
        }
        return this;
    }

    public StuckWatchDog setReportThreadNamePrefix(String prefix) {
        _namePrefix = prefix == null ? "" : prefix;
        return this;
    }

    public StuckWatchDog setReportMainThreadOnly() {
        _namePrefix = null;
        return this;
    }

    public void setLogThreadsWithoutStackTrace(boolean logThreadsWithoutStackTrace) {
        _logThreadsWithoutStackTrace = logThreadsWithoutStackTrace;
    }

    /**
     * runnable that simply increments the value of <code>_tick</code>
     */
    private final Runnable _ticker = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread; modulo 10 keeps the value in 0..9, which is enough because
            // run() only tests whether it differs from the value read before posting.
            _tick = (_tick + 1) % 10;
        }
    };

    @Override
    public void run() {
        setName("ANR-WatchDog");
        int lastTick;
        int elapsedTimes = 1;

        while (!isInterrupted()) {
            lastTick = _tick;
            _uiHandler.post(_ticker);
            try {
                // The timeout is checked in whole seconds: 5000 ms gives five one-second waits,
                // and a timeout below 1000 gives none.
                int round = _timeoutInterval / 1000;
                for (int ii = 1; ii <= round; ii++) {
                    Thread.sleep(1000);
                    // Example: timeout 5000 and the tick lands by the second check, so "2" is
                    // reported with type 1, then 3 more seconds are slept and the cycle still
                    // spans about the timeout.
                    if (_tick != lastTick) {//如果超时前就响应了，系不卡
                        _anrListener.onAppMonitorStat(String.valueOf(ii), 1);
                        elapsedTimes++;
                        // elapsedTimes starts at 1, so the third responsive cycle raises it to 4
                        // and triggers a 60-second pause before it resets.
                        if (elapsedTimes > 3) {
                            Thread.sleep(1000 * 60);
                            elapsedTimes = 1;
                        } else {
                            Thread.sleep((round - ii) * 1000);
                        }
                        break;
                    }
                }
                //判断崩溃中是不是cancle了
                if (_tick == lastTick && MotuCrashReporter.getInstance().getCrashReporterState() == -1) {
                    _anrListener.onAppNotResponding(_namePrefix);
                    //做成进程内，只触发一次
                    break;
                }
            } catch (InterruptedException e) {
                // An interruption during any sleep notifies the listener and ends the thread.
                _interruptionListener.onInterrupted(e);
                return;
            }
        }
    }

    public interface InterruptionListener {
        public void onInterrupted(InterruptedException exception);
    }

    public interface ANRListener {
        public void onAppNotResponding(String threadNamePrefix);

        public void onAppMonitorStat(String count, int type);
    }
}

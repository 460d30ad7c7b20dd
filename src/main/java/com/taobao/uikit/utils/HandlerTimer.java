/*
 * Repeats a task on the main thread: start() posts one tick after the interval, and each tick runs
 * the task, then posts the next one if the timer is still running. stop() clears the flag and
 * removes the pending tick.
 */
package com.taobao.uikit.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every interval milliseconds between start() and stop().
 */
public class HandlerTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private final Runnable mTask;
    private boolean mRunning;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mTask.run();
            // Checked again after the task, because the task itself may call stop().
            if (mRunning) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public HandlerTimer(long interval, Runnable task) {
        mInterval = interval;
        mTask = task;
    }

    public HandlerTimer(int interval, Runnable task) {
        this((long) interval, task);
    }

    public void start() {
        // A second start() while running is ignored, so ticks are never doubled.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mTick, mInterval);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }
}

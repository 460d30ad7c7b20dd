/*
 * Lifecycle callbacks that write an info line through TLog when an activity is created, resumed,
 * paused or destroyed, naming the activity's class; start, stop and save-state events write
 * nothing. The callbacks only fire once this object is registered with an Application.
 */
package com.taobao.tao.log.cache2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.tao.log.TLog;

/**
 * Logs which screens open and close, so that a log shows what the user was doing.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "TLog.ActivityTracker";

    /**
     * A null activity is logged as "null" instead of throwing.
     */
    private static String name(Activity activity) {
        return activity == null ? "null" : activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        TLog.logi(TAG, "created " + name(activity));
    }

    /**
     * Left empty; only the four transitions logged here are written.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TLog.logi(TAG, "resumed " + name(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TLog.logi(TAG, "paused " + name(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TLog.logi(TAG, "destroyed " + name(activity));
    }
}

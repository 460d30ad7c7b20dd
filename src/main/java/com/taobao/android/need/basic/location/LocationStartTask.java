/*
 * Runs once location permission is granted. It asks the location client for a fix with the default
 * time limit and a five-second timeout, and routes the result through a LocationListener that
 * holds this task.
 */
package com.taobao.android.need.basic.location;

import android.app.Activity;
import android.os.Looper;

import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationOption;

final class LocationStartTask implements Runnable {

    final Activity activity;
    final LocationUtils.LocationCallback callback;

    LocationStartTask(Activity activity, LocationUtils.LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        TBLocationClient client = TBLocationClient.newInstance(activity);
        TBLocationOption option = new TBLocationOption();
        option.setTimeLimit(TBLocationOption.TimeLimit.DEFAULT);
        option.setTimeout(TBLocationOption.Timeout.FIVE_SECONDS);
        // Passing the main looper makes the listener run on the UI thread.
        client.requestLocation(option, new LocationListener(this), Looper.getMainLooper());
    }
}

/*
 * Runs when location permission is refused: it reports a failed location with no city to the
 * caller's callback, then shows the user a short toast.
 */
package com.taobao.android.need.basic.location;

import android.app.Activity;
import android.widget.Toast;

final class DeniedPermissionTask implements Runnable {

    final LocationUtils.LocationCallback callback;
    final Activity activity;

    DeniedPermissionTask(LocationUtils.LocationCallback cb, Activity activity) {
        callback = cb;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.onLocated(false, null);
        Toast.makeText(activity, "您拒绝了授权定位权限", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Turns a latitude/longitude pair into city info off the main thread and hands the outcome to the
 * callback held by the listener's start task. A success carries the CityInfo; a failure reports
 * false with null.
 */
package com.taobao.android.need.basic.location;

import android.os.AsyncTask;

import com.taobao.tao.log.TLog;

class GeocodeTask extends AsyncTask<String, Void, LocationUtils.CityInfo> {

    final LocationListener listener;

    GeocodeTask(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    protected LocationUtils.CityInfo doInBackground(String... params) {
        return geocode(params);
    }

    @Override
    protected void onPostExecute(LocationUtils.CityInfo s) {
        showResult(s);
    }

    protected LocationUtils.CityInfo geocode(String... params) {
        // Expects latitude at index 0 and longitude at index 1, in the order LocationListener
        // passes them; fewer than two params throws.
        return LocationUtils.reverseGeocode(params[0], params[1]);
    }

    protected void showResult(LocationUtils.CityInfo result) {
        if (result != null) {
            listener.task.callback.onLocated(true, result);
            TLog.logw("Need.location", "geodecode success" + result.toString());
        } else {
            listener.task.callback.onLocated(false, null);
            TLog.loge("Need.location", "geodecode fail");
        }
    }
}

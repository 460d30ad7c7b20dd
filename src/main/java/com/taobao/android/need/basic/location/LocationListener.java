/*
 * Receives the location SDK's result and turns it into a single call on the start task's
 * LocationCallback. A successful fix that has a city name is reported at once. A fix without one
 * is resolved through GeocodeTask, which reports later.
 */
package com.taobao.android.need.basic.location;

import android.text.TextUtils;

import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.tao.log.TLog;

class LocationListener implements TBLocationCallback {

    final LocationStartTask task;

    LocationListener(LocationStartTask task) {
        this.task = task;
    }

    @Override
    public void onLocationChanged(TBLocationDTO tbLocationDTO) {
        if (tbLocationDTO != null && tbLocationDTO.isNavSuccess()) {
            String city = tbLocationDTO.getCityName();
            if (!TextUtils.isEmpty(city)) {
                // The country is a fixed value here rather than read from the fix; only the city
                // comes from the SDK.
                task.callback.onLocated(true, new LocationUtils.CityInfo("中国", city));
                TLog.logw("Need.location", "location success --- latitude:" + tbLocationDTO.getLatitude() +
                        "longitude:" + tbLocationDTO.getLongitude() + "cityName:" + city);
            } else {
                new GeocodeTask(this).execute(tbLocationDTO.getLatitude(), tbLocationDTO.getLongitude());
            }
        } else {
            task.callback.onLocated(false, null);
            TLog.loge("Need.location", "location fail");
        }
    }
}

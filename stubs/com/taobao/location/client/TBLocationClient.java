// Stand-in for the device location client (com.taobao.location): the location provider is a device, so the position comes from the host settings (location.*).
// A request is answered once, on the given looper: with the configured position, or with a
// failed result when location.available is "false".
package com.taobao.location.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;

import servicehost.HostSettings;

public class TBLocationClient {
    private final Context context;

    private TBLocationClient(Context context) {
        this.context = context;
    }

    public static TBLocationClient newInstance(Context context) {
        return new TBLocationClient(context);
    }

    public void requestLocation(TBLocationOption option, final TBLocationCallback callback, Looper looper) {
        if (callback == null) {
            return;
        }
        final TBLocationDTO dto = new TBLocationDTO();
        dto.setTimeStamp(System.currentTimeMillis());
        if (!"false".equals(HostSettings.get("location.available", "true"))) {
            dto.setNavSuccess(true);
            dto.setLatitude(HostSettings.get("location.latitude", "30.2741"));
            dto.setLongitude(HostSettings.get("location.longitude", "120.1551"));
            dto.setAccuracy(Integer.parseInt(HostSettings.get("location.accuracy", "30")));
            dto.setCityName(HostSettings.get("location.cityName", ""));
            dto.setCityCode(HostSettings.get("location.cityCode", ""));
        }
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocationChanged(dto);
            }
        });
    }
}

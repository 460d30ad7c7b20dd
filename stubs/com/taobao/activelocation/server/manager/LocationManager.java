// Stand-in for the location server's manager (com.taobao.activelocation.server.manager): the
// location providers are devices, so a request is answered by the location client stand-in (the
// position from the host settings) and handed to the caller's callback.
package com.taobao.activelocation.server.manager;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.location.utils.ApplicationUtils;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getLocationManager() {
        return INSTANCE;
    }

    public void handleLocation(TBLocationOption option, final ITBLocationCallback callback) {
        TBLocationClient.newInstance(ApplicationUtils.getApplication()).requestLocation(option, new TBLocationCallback() {
            @Override
            public void onLocationChanged(TBLocationDTO location) {
                try {
                    callback.onLocationChanged(location);
                } catch (RemoteException e) {
                    Log.w("LocationManager", "the caller is gone", e);
                }
            }
        }, Looper.getMainLooper());
    }
}

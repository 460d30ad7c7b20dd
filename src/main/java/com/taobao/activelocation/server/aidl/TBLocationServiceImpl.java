/*
 * A bound Android service that exposes the location request interface to other processes. Each
 * bind returns a fresh binder whose single call forwards the requested option and the caller's
 * callback to the process-wide LocationManager. That manager is fetched in onCreate, which Android
 * runs before onBind.
 */
package com.taobao.activelocation.server.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.activelocation.server.manager.LocationManager;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.aidl.ITBLocationService;
import com.taobao.location.common.TBLocationOption;

public class TBLocationServiceImpl extends Service {

    private LocationManager locationManager ;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = LocationManager.getLocationManager() ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets its own binder instance, but every instance uses the same
        // LocationManager.
        return new TBLocationServiceBinder();
    }


    /**
     * 跨进程调用定位服务接口
     *
     */
    class TBLocationServiceBinder extends ITBLocationService.Stub{
        @Override
        public void onLocationChanged(TBLocationOption option, ITBLocationCallback callback) throws RemoteException {
            // Runs on a binder thread, not the main thread.
            locationManager.handleLocation(option,callback);
        }
    }
}

/*
 * Service connection callbacks that publish the bound remote service into the shared OrangeConfig
 * fields and release a waiting bind latch.
 */
package com.taobao.orange;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taobao.orange.aidl.IOrangeApiService;

class OrangeServiceConnection implements ServiceConnection {
    final OrangeConfig config;

    OrangeServiceConnection(OrangeConfig config){
        this.config = config;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the binding state and drops the proxy, then counts down, so a thread waiting on
        // the latch wakes even when the connection is lost.
        config.mIsBinding = false;
        config.mService = null;
        if (config.mServiceBindLock != null) {
            config.mServiceBindLock.countDown();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        config.mIsBinding = false;
        config.mService = IOrangeApiService.Stub.asInterface(service);
        if (config.mServiceBindLock != null) {
            config.mServiceBindLock.countDown();
        }
    }
}

package com.taobao.orange.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.orange.aidl.OrangeApiServiceStub;

/**
 * The bound config service; OrangeConfig binds it with its class name as the action.
 */
public class OrangeApiService extends Service {
    private OrangeApiServiceStub binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new OrangeApiServiceStub(getApplicationContext());
        }
        return binder;
    }
}

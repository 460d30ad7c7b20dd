/*
 * Task that asks the business service to clear one data name's data; a RemoteException is only
 * logged, and only when a LoggerAdapter is registered, so the caller hears nothing on failure.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.ServiceLocator;

final class ClearDataTask implements ACDSServiceTask {
    final String dsName;
    ClearDataTask( String dsName){
        this.dsName = dsName;
    }

    @Override
    public void run(IACDSBusinessService service) {
        try{
            service.clearData(dsName);
        }catch(RemoteException e){
            if (ServiceLocator.getInstance(LoggerAdapter.class) != null) {
                ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
            }
        }
    }
}

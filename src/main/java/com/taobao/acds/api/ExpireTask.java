/*
 * Task that asks the business service to expire the data of one dsName for one bizCode tenant. A
 * RemoteException is swallowed after logging, which happens only if a LoggerAdapter is registered,
 * so ACDSApi.expire gives callers no failure signal.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.ServiceLocator;

final class ExpireTask  implements ACDSServiceTask {
    final String dsName;
    final String bizCode;
    ExpireTask(String dsName, String bizCode ){
        this.dsName = dsName;
        this.bizCode = bizCode;
    }

    @Override
    public void run(IACDSBusinessService service) {
        try {
            service.expire(dsName, bizCode);
        }catch(RemoteException e){
            if (ServiceLocator.getInstance(LoggerAdapter.class) != null) {
                ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
            }
        }
    }

}

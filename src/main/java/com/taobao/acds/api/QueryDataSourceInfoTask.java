/*
 * Task that asks the business service for information about a list of data sources and relays the
 * resulting list, or an error, to an ACDSTqlCallback. Every path, whether success, a
 * service-reported error or a RemoteException, reports with the same empty id, since this task
 * holds no request-specific key to pass.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.utils.ServiceLocator;

import java.util.List;

// 查询数据源信息
final class QueryDataSourceInfoTask implements ACDSServiceTask {
    final List dsNames;
    /**
     * Filled from the mask argument of ACDSApi.queryDataSourceInfo and passed to the service
     * unchanged.
     */
    final int type;
    final  ACDSTqlCallback callback;
    QueryDataSourceInfoTask(List dsNames, int type,  ACDSTqlCallback callback ){
        this.dsNames = dsNames;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run(IACDSBusinessService service) {
        try {
            service.queryDataSourceInfo(dsNames, type, new IACDSDataSourceInfoCallback() {
                @Override
                public void onSuccess(List<ACDSDataSourceInfo> dataSourceInfos) throws RemoteException {
                    // The list from the service goes to the caller as is, with no filtering or
                    // copying here.
                    callback.onSuccess("", dataSourceInfos);
                }

                @Override
                public void onError(ACDSError acdsError) throws RemoteException {
                    callback.onError("", acdsError);
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            });
        }catch(RemoteException e){
            // A failed remote call becomes error 4003 on the callback, and only then is the
            // exception logged.
            callback.onError("", new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
            ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
        }
    }

}

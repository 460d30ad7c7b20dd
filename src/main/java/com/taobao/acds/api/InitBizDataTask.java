/*
 * Task that tells the business service the business data for a dsName and bizCode pair has been
 * initialised, and relays the outcome to a SyncCallback. An anonymous IACDSTqlCallback translates
 * the service's reply, so the SyncCallback never sees an ACDSTqlResponse.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.SyncCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSSubscribeRequest;
import com.taobao.acds.tql.aidl.ACDSSubscribeResponse;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.ServiceLocator;

final class InitBizDataTask  implements ACDSServiceTask {
    final String dsName;
    final String bizCode;
    final SyncCallback callback;
    InitBizDataTask(String dsName, String bizCode, SyncCallback callback){
        this.dsName = dsName;
        this.bizCode = bizCode;
        this.callback = callback;
    }

    @Override
    public void run(IACDSBusinessService service) {
        // The request is built before the try so that the catch block can still read its dsName.
        final ACDSSubscribeRequest request = new ACDSSubscribeRequest(dsName, bizCode);
        // 告知业务数据已初始化
        try {
            service.initBizData(request, new IACDSTqlCallback() {
                @Override
                public void onSuccess(ACDSTqlResponse acdsTqlResponse) throws RemoteException {
                    // Success always carries the fixed id "key" and a new, empty
                    // ACDSSubscribeResponse, so callers get no data back from this path.
                    callback.onSuccess("key", new ACDSSubscribeResponse());
                }

                @Override
                public void onError(ACDSError acdsError) throws RemoteException {
                    callback.onError("key", acdsError);
                }


                @Override
                public IBinder asBinder() {
                    return null;
                }
            });
        } catch (RemoteException e) {
            // 这里出现了异常
            callback.onError(request.dsName, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
            // Callers see error 4003 with dsName as the id on this path, unlike the "key" id of
            // outcomes the service reports itself; the callback is told before the log line runs.
            ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
        }
    }
}

/*
 * Task behind the second subscription in ACDSApi.windvaneSubscribeDS: it calls the service's
 * subscribeDS with a dsName and bizCode pair and reports every outcome to the caller's own
 * SyncCallback, without the SubscribeSyncCallback wrapper that hides success on the first attempt.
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

final class WindvaneSubscribeDSTask  implements ACDSServiceTask {
    final String dsName;
    final String bizCode;
    final SyncCallback callback;
    WindvaneSubscribeDSTask(String dsName, String bizCode, SyncCallback callback){
        this.dsName = dsName;
        this.bizCode = bizCode;
        this.callback = callback;
    }

    @Override
    public void run(IACDSBusinessService service) {
        // Built outside the try so the catch block can use its dsName as the error id.
        final ACDSSubscribeRequest request = new ACDSSubscribeRequest(dsName, bizCode);
        // 订阅
        try {
            service.subscribeDS(request, new IACDSTqlCallback() {
                @Override
                public void onSuccess(ACDSTqlResponse acdsTqlResponse) throws RemoteException {
                    // The service's ACDSTqlResponse is discarded; callers always get the fixed id
                    // "key" and a new, empty ACDSSubscribeResponse.
                    callback.onSuccess("key", new ACDSSubscribeResponse());
                }

                @Override
                public void onError(ACDSError acdsError) throws RemoteException {
                    // Service-reported errors reach the caller unchanged, also under "key".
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
            // A failed remote call shows up as error 4003 keyed by dsName rather than "key", and
            // is reported to the callback before the log line runs.
            ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
        }
    }
}

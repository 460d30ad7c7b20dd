/*
 * Task that forwards one ACDSRPCRequest to the business service; unlike the TQL tasks it wraps the
 * caller's callback in no adapter, so replies reach it in whatever form the service sends.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.utils.ServiceLocator;

/**
 * The caller's ACDSRPCCallback goes straight to the service. If the call throws, the callback
 * gets error 4003.
 */
final class RPCTask  implements ACDSServiceTask {
    final ACDSRPCRequest request;
    final ACDSRPCCallback callback;
    RPCTask(ACDSRPCRequest request, ACDSRPCCallback callback ){
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run(IACDSBusinessService service) {
        try {
            service.RPCWithRequest(request, callback);
        }catch(RemoteException e){
            // ACDSRPCCallback.onError can itself throw RemoteException; that second failure is
            // dropped so the original exception still gets logged below.
            try {
                callback.onError(new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
            } catch (RemoteException ignored) {
            }
            // Logging is skipped when no LoggerAdapter is registered.
            if (ServiceLocator.getInstance(LoggerAdapter.class) != null) {
                ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
            }
        }
    }

}

/*
 * Runnable counterpart of the error task: it holds an ACDSRPCResponse and passes it to the wrapped
 * handler's remote callback through onSuccess when run, logging any RemoteException instead of
 * letting it reach the executing thread.
 */
package com.taobao.acds.core.rpc;

import android.os.RemoteException;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCResponse;
import com.taobao.acds.utils.AcdsLogger;

class SuccessCallbackTask implements Runnable {
    final RPCService.ACDSRPCHandlerCallback callback;
    final ACDSRPCResponse response;

    SuccessCallbackTask(RPCService.ACDSRPCHandlerCallback callback, ACDSRPCResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            callback.callback.onSuccess(response);
        } catch (RemoteException e) {
            AcdsLogger.error("RPCService", "ACDSRPCHandlerCallback mainLoop onSuccess callback", e);
        }
    }
}

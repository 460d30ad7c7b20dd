/*
 * Runnable that holds an ACDSError and hands it to the wrapped handler's remote callback through
 * onError when run, so the failure notice can be posted to another thread; a RemoteException is
 * logged, not rethrown.
 */
package com.taobao.acds.core.rpc;

import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.utils.AcdsLogger;

class ErrorCallbackTask implements Runnable {
    final RPCService.ACDSRPCHandlerCallback callback;
    final ACDSError error;

    ErrorCallbackTask(RPCService.ACDSRPCHandlerCallback callback, ACDSError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            callback.callback.onError(error);
        } catch (RemoteException e) {
            AcdsLogger.error("RPCService", "ACDSRPCHandlerCallback mainLoop onError callback", e);
        }
    }
}

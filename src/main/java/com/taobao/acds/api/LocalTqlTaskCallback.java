/*
 * Adapts the service's TQL callback to the owning LocalTqlTask, forwarding both the response and
 * any error to the task's callback with the request's tqlData as id, so results can be matched to
 * the TQL that produced them.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

class LocalTqlTaskCallback implements IACDSTqlCallback {
    final LocalTqlTask task;
    LocalTqlTaskCallback(LocalTqlTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(ACDSTqlResponse response) throws RemoteException {
        task.callback.onSuccess(task.request.tqlData, response);
    }

    @Override
    public void onError(ACDSError e) throws RemoteException {
        task.callback.onError(task.request.tqlData, e);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

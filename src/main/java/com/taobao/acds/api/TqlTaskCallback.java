/*
 * Adapts the service's TQL reply for a TqlTask: both the response and any error go to the task's
 * callback, with the request's tqlData as id so each result can be matched to its query.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

class TqlTaskCallback  implements IACDSTqlCallback {
    final TqlTask task;
    TqlTaskCallback(TqlTask task){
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

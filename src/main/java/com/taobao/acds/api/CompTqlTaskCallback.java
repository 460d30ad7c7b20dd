/*
 * Adapts the service's TQL callback to the owning CompTqlTask: success and error both go to the
 * task's callback, tagged with the comp request's tqlCompRequestJson as id so the caller can tell
 * which merged request finished.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

class CompTqlTaskCallback implements IACDSTqlCallback {
    final CompTqlTask task;
    CompTqlTaskCallback(CompTqlTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(ACDSTqlResponse response) throws RemoteException {
        task.callback.onSuccess(task.compRequest.tqlCompRequestJson, response);
    }


    @Override
    public void onError(ACDSError e) throws RemoteException {
        task.callback.onError(task.compRequest.tqlCompRequestJson, e);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

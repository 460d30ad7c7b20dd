/*
 * Adapts the service's subscription reply for a SubscribeTask, reporting to the task's callback
 * under the fixed id "key"; success discards the ACDSTqlResponse and passes a new, empty
 * ACDSSubscribeResponse instead, while errors pass through unchanged.
 */
package com.taobao.acds.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSSubscribeResponse;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

class SubscribeTaskCallback  implements IACDSTqlCallback {
    final SubscribeTask task;
    SubscribeTaskCallback(SubscribeTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(ACDSTqlResponse response) throws RemoteException {
        // 这里处理订阅的结果
        task.callback.onSuccess("key", new ACDSSubscribeResponse());
    }

    @Override
    public void onError(ACDSError e) throws RemoteException {
        task.callback.onError("key", e);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

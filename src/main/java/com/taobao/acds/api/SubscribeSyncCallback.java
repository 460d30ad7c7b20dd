/*
 * SyncCallback wrapper that windvaneSubscribeDS gives its first subscription: success is cast to
 * ACDSSubscribeResponse, which throws on any other non-null type, and handed to the empty
 * handleSuccess, so only errors reach the wrapped callback, under the fixed id "key".
 */
package com.taobao.acds.api;

import com.taobao.acds.api.tql.SyncCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSSubscribeResponse;

final class SubscribeSyncCallback  implements SyncCallback {
    final SyncCallback callback;
    SubscribeSyncCallback(SyncCallback callback){
        this.callback = callback;
    }

    public void handleSuccess(String taskId, ACDSSubscribeResponse response){

    }
    // 订阅成功后不做处理
    @Override
    public void onSuccess(String taskId, Object data) {
        handleSuccess(taskId, (ACDSSubscribeResponse) data);
    }
    @Override
    public void onError(String taskId, ACDSError error) {
        callback.onError("key", error);
    }
}

package com.taobao.acds.core.sync;

import android.os.RemoteException;

import com.taobao.acds.core.processors.AbstractProcessor;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

import java.util.ArrayList;

/**
 * Reports the end of an initial-data download to the binder caller: an empty response, or the
 * error code and message.
 */
final class InitBizDataCallback implements AbstractProcessor.ProcessCallback<ProcessResult> {
    final IACDSTqlCallback callback;

    InitBizDataCallback(IACDSTqlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void callback(ProcessResult result) {
        if (callback == null) {
            return;
        }
        try {
            if (result != null && result.success) {
                callback.onSuccess(new ACDSTqlResponse(new ArrayList()));
            } else {
                callback.onError(new ACDSError(result == null ? -1 : result.code,
                        result == null ? null : result.errorCode, result == null ? null : result.errorMsg));
            }
        } catch (RemoteException e) {
            // the caller is gone
        }
    }
}

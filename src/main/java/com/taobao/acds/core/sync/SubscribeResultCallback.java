/*
 * Adapter that receives a processor's result for a subscribe call and forwards it to an
 * IACDSTqlCallback. Success becomes onSuccess with an empty ACDSTqlResponse. Failure becomes
 * onError with code 7, the result's message appended to the fixed text. Every outcome is logged
 * first, with its error code and message.
 */
package com.taobao.acds.core.sync;

import android.os.RemoteException;

import com.taobao.acds.core.processors.AbstractProcessor;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.core.processors.result.SubscribeResult;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;

final class SubscribeResultCallback implements AbstractProcessor.ProcessCallback {
    final IACDSTqlCallback callback;

    SubscribeResultCallback(IACDSTqlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void callback(ProcessResult processResult) {
        // The cast assumes the subscribe processor only hands over a SubscribeResult; any other
        // type throws ClassCastException here, before logging.
        SubscribeResult result = (SubscribeResult) processResult;
        handleResult(result);
    }

    public void handleResult(SubscribeResult result) {
        AcdsLogger.debug("acds-Sync32Service", "subscribeDS re:" + result.success
                + " errorCode: " + result.errorCode
                + " errorMsg: " + result.errorMsg, true, result.success);
        try {
            // With a null callback the result is only logged; a RemoteException from the remote
            // side is ignored.
            if (null != callback) {
                if (result.success) {
                    callback.onSuccess(new ACDSTqlResponse(new ArrayList()));
                } else {
                    callback.onError(new ACDSError(7, "订阅数据异常" + result.errorMsg));
                }
            }
        } catch (RemoteException e) {
            //ignore
        }
    }
}

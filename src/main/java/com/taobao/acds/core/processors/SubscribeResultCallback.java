/*
 * Passes a subscribe result on to the caller's callback after logging its success flag, error code
 * and message. The last two logger arguments are true and result.success. A null callback means
 * the result is only logged.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.core.processors.result.SubscribeResult;
import com.taobao.acds.utils.AcdsLogger;

final class SubscribeResultCallback implements AbstractProcessor.ProcessCallback 
{
    final AbstractProcessor.ProcessCallback callback;

    SubscribeResultCallback(AbstractProcessor.ProcessCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void callback(ProcessResult result)
    {
        // The result must be a SubscribeResult or the cast throws.
        dispatchResult((SubscribeResult)result);
    }

    public void dispatchResult(SubscribeResult result)
    {
        AcdsLogger.debug("ACDS-SubscribeProcessor", "unsubscribeDS re:" + result.success + " errorCode: " + result.errorCode + " errorMsg: " + result.errorMsg, true, result.success);
        // Callers may pass null when they do not need the outcome.
        if(callback != null)
        {
            callback.callback(result);
        } 
    }
}

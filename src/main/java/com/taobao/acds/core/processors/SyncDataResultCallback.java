/*
 * Callback used by SyncDataProcessor.syncData that only logs whether the sync succeeded. Its
 * processor reference is stored but never read here, and no outcome is passed on to anyone else.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.core.processors.result.SyncDataResult;
import com.taobao.acds.utils.AcdsLogger;

class SyncDataResultCallback implements AbstractProcessor.ProcessCallback 
{

    final SyncDataProcessor processor;
    SyncDataResultCallback(SyncDataProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void callback(ProcessResult result)
    {
        // The result must be a SyncDataResult or the cast throws.
        logResult((SyncDataResult)result);
    }

    public void logResult(SyncDataResult result)
    {
        AcdsLogger.debug("SyncDataProcessor", " >>>>>>>>> syncData result is  {}", result.success);
    }
}

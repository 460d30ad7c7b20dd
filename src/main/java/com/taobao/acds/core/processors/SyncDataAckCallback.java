/*
 * Network callback for one syncData request. It fills the SyncDataResult it was given and passes
 * it to the process callback. On success it also stamps the processor's lastSyncTime, which
 * handleSyncRequest reads to reject immediate syncs sent less than 10 s apart.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.SyncDataResult;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.SyncDataAck;
import com.taobao.acds.utils.AcdsLogger;

class SyncDataAckCallback implements ACDSNetworkCallback
{
    final SyncDataProcessor processor;
    final SyncDataResult result;
    final AbstractProcessor.ProcessCallback callback;
    SyncDataAckCallback(SyncDataProcessor processor, SyncDataResult result, AbstractProcessor.ProcessCallback callback)
    {
        this.processor = processor;
        this.result = result;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ACDSAck msg) 
    {
        handleSyncAck((SyncDataAck)msg);       
    }

    public void handleSyncAck(SyncDataAck msg)
    {
        // Set only on success, so a failed sync does not start the 10 s block on immediate syncs.
        processor.lastSyncTime = System.currentTimeMillis();
        result.success = true;
        AcdsLogger.debug("SYNCDATAPROCESSOR", "syncData result is >>> ", msg);
        // Also reached synchronously from sendSyncData with a SyncDataAck(1000) when there are no
        // data sources to sync.
        callback.callback(result);  
    } 

    @Override
    public void onError(NetworkError error) 
    {       
        if(callback != null)
        {
            result.success = false;
            // Only the error code and message from the network error are kept; success is reset to
            // false.
            result.errorCode = error.errorCode;
            result.errorMsg=error.errorMsg;            
            callback.callback(result);
        }   
    }
}

/*
 * Runnable that performs one remote read through RPCService.sendRemote on whatever thread runs it,
 * passing no callback, so the outcome is only logged; any exception is caught and logged at debug
 * level and never escapes run().
 */
package com.taobao.acds.core.rpc;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.utils.AcdsLogger;

class AsyncReadTask implements Runnable {
    final RPCService service;
    final ACDSRPCRequest request;
    final boolean cacheResult;

    AsyncReadTask(RPCService service, ACDSRPCRequest request, boolean cacheResult) {
        this.service = service;
        this.request = request;
        this.cacheResult = cacheResult;
    }

    @Override
    public void run() {
        try {
            AcdsLogger.debug("rpc asyncReadRemote", "start");
            service.sendRemote(request, null, cacheResult, false);
            AcdsLogger.debug("rpc asyncReadRemote", "end");
        } catch (Exception e) {
            AcdsLogger.debug("rpc asyncReadRemote", "exception", e.toString());
        }
    }
}

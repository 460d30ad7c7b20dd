/*
 * Runnable that builds a TaskResponse from an ACCS response's dataId, raw bytes and error code off
 * the callback thread, then passes it to ACDSResponseHandler.consumeMessage.
 */
package com.taobao.acds.compact;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.core.sync.core.ACDSResponseHandler;
import com.taobao.acds.network.dispatch.TaskResponse;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.utils.AcdsLogger;

class ResponseTask implements Runnable {
    final String dataId;
    final byte[] data;
    final int errorCode;
    final AccsACDSService service;

    ResponseTask(AccsACDSService service, String dataId, byte[] data, int errorCode) {
    	this.service = service;
        this.dataId = dataId;
        this.data = data;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        TaskResponse message = new TaskResponse(dataId, data,errorCode);
        // An UpdateLog ack with a null body is reported as an updateLogParse failure, with the raw
        // bytes decoded as text in the default charset. The message is still consumed afterwards.
        if( null != message && null != message.ack && message.ack instanceof UpdateLog && null == ((UpdateLog)message.ack).body) {
            AppMonitor.Alarm.commitFail("ACDS", "updateLogParse", new String(data), "", "parse error");
            AcdsLogger.debug("updateLogParse" , new String(data) , "parse erroe");
        }
        ACDSResponseHandler.consumeMessage(message);
    }
}

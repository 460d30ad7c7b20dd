/*
 * Receives ACCS channel callbacks and turns the ones for service id "acds" into ACDS work. Pushed
 * data and failed sends become TaskResponse objects queued through ACDSResponseHandler.addMessage
 * on the callback thread. Request responses are handed to a ResponseTask on the ServiceLocator
 * executor instead. Connection callbacks keep AcdsManager.accsConnected in step with the center
 * host, start application init once AcdsManager.context exists, and broadcast every state change.
 * Anti-brush results either resend or clear the FlushRequestQueue.
 */
package com.taobao.acds.compact;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.broadcast.ConnUpdateBroadcaster;
import com.taobao.acds.constants.ACDSStatusCode;
import com.taobao.acds.core.sync.core.ACDSResponseHandler;
import com.taobao.acds.network.FlushRequestQueue;
import com.taobao.acds.network.dispatch.TaskResponse;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DegradeHelper;
import com.taobao.acds.utils.ServiceLocator;

import java.io.Serializable;
import java.util.concurrent.Executor;

public class AccsACDSService extends TaoBaseService implements Serializable{
    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] rawData,ExtraInfo extraInfo) { 
    	AcdsLogger.debug("ACCS_ACDSMessageReceiver_onData" , ">>>> IServiceReceiver onData data Id is {} , errorCode is" , dataId , extraInfo);
    	if(rawData != null){
    		AcdsLogger.debug("ACCS_ACDSMessageReceiver" , ">>>> IServiceReceiver onData service Id is {}" , serviceId , rawData);
    	}
    	// Pushed data has no request to match, so it is wrapped with an empty dataId and the fixed
    	// code 200.
    	if ("acds".equals(serviceId)) {
            TaskResponse message = new TaskResponse("", rawData,200);
            ACDSResponseHandler.addMessage(message);
        }
    }

    @Override
    public void onBind(String dataId , int errorCode ,ExtraInfo extraInfo){
    }

    @Override
    public void onUnbind(String dataId , int errorCode ,ExtraInfo extraInfo){ 
    	
    }

    @Override
    public void onSendData(String serviceId , String dataId, int errorCode,ExtraInfo extraInfo) {
    	AcdsLogger.debug("ACCS_ACDSMessageReceiver" , "on send data dataId {} , errorCode is {} , service id is {}" , dataId , errorCode , serviceId);
    	if ("acds".equals(serviceId)) {
    		// A send with code 200 produces nothing here; any other code is queued with null data,
    		// so the handler can fail the request waiting on that dataId.
    		if (errorCode != ACDSStatusCode.ACDS_CDN_SUCCESS){
    			TaskResponse message = new TaskResponse(dataId, null,errorCode);
                ACDSResponseHandler.addMessage(message);
    		}
		}
    }

    @Override
    public void onResponse(String serviceId , String dataId, int errorCode, byte[] rawData,ExtraInfo extraInfo){
    	AcdsLogger.debug("ACCS_ACDSMessageReceiver" , ">>>> IServiceReceiver onResponse data Id is {} , errorCode is" , dataId , errorCode);
    	if(rawData != null){
    		AppMonitor.Counter.commit("ACCS_CALLBACK", "return_empty", 1);
    		AcdsLogger.debug("ACCS_ACDSMessageReceiver" , ">>>> IServiceReceiver onResponse service Id is {}" , serviceId , rawData);
    	}
        // Responses for other service ids are counted and dropped before any work is scheduled.
        if (!"acds".equals(serviceId)) {
        	AppMonitor.Counter.commit("ACCS_CALLBACK", "wrong_serviceId", 1);
            return;
        }
        // A channel error is only recorded with DegradeHelper; the response is still processed
        // below.
        if(ACCSManager.isChannelError(getApplicationContext() , errorCode)){
        	DegradeHelper.logAccsNotwork();
        }
        // Parsing and consuming the response run off the ACCS callback thread.
        Executor executor = ServiceLocator.getExecutor();
        executor.execute(new ResponseTask(this,dataId, rawData,errorCode));
    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        AcdsLogger.debug("AcdsMessage", "onConnected host {}, is center {}", connectInfo.host, connectInfo.isCenterHost);
        DegradeHelper.logAccsWork();
        // Only a center-host connection sets the connected flag and triggers init; other hosts
        // just get the broadcast.
        if(connectInfo.isCenterHost) {
            AcdsManager.accsConnected = true;
            // Before ACDS has its context (AcdsManager.init), init is skipped here and nothing is
            // queued to retry it.
            if (null == AcdsManager.context) {
                AcdsLogger.debug("AcdsMessage", "onConnected return", "context is not inited");
                
            } else {
                
                Context context = getApplicationContext();
                Executor executor = ServiceLocator.getExecutor();
                executor.execute(new ApplicationInitTask(this,context));
            }    
        }
        ConnUpdateBroadcaster.sendBroadcast(true);
    }

    @Override
    public void onDisconnected(ConnectInfo connectInfo) {
        AcdsLogger.debug("AcdsMessage", "onConnected host {}", connectInfo);
        // Mirrors onConnected: only losing the center host clears the flag, while the broadcast
        // goes out for any host.
        if(connectInfo.isCenterHost) {
            AcdsManager.accsConnected = false;
        }
        ConnUpdateBroadcaster.sendBroadcast(false);
    }

	@Override
	public void onAntiBrush(boolean result, ExtraInfo extraInfo) {
		// A successful unblock resends the queued flush requests; a failed one discards all of
		// them.
		if (result) {
			FlushRequestQueue.reSend();
		}else{
			AcdsLogger.debug("acdsmessage", "解封失败:");
			FlushRequestQueue.clearAll();
		}
	}
	
}

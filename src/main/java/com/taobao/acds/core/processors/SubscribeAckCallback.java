/*
 * Handles the server's answer to one subscribe request sent by SubscribeProcessor.doSubscribe.
 * Either way it clears the "subscribe executing" mark in AcdsManager, updates the local
 * subscription record through SubscribeManager, and reports one SubscribeResult to the process
 * callback. The callback given must be a MonitoredProcessCallback, because both handleAck and
 * onError cast it to that type to stop the network timer.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.processors.request.SubscribeProcessRequest;
import com.taobao.acds.core.processors.result.SubscribeResult;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.SubscribeAck;
import com.taobao.acds.network.protocol.up.SubscribeRequest;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

/**
 * 订阅请求的callback
 *
 */
public class SubscribeAckCallback implements ACDSNetworkCallback
{
    /**
     * Receives the final result; doSubscribe passes its MonitoredProcessCallback here.
     */
    private AbstractProcessor.ProcessCallback<SubscribeResult> callback;
    /**
     * Data source name taken from the subscribe request; it is the key for SubscribeManager and
     * for the executing mark.
     */
    private String candidate;
    /**
     * Filled from the send request's appKey, not from the login user id, so SubscribeManager
     * records are keyed by appKey while the executing mark uses LoginAdapter's user id.
     */
    private String userId;
    /**
     * One result object per request; only one of handleAck or onError fills and sends it.
     */
    private SubscribeResult result = new SubscribeResult();

	 private SendRequest networkRequest;
	 private long startTime = System.currentTimeMillis();
	 
    public SubscribeAckCallback(SubscribeProcessRequest proRequest, SubscribeRequest subRequest, AbstractProcessor.ProcessCallback<SubscribeResult> callback)
    {
        this.networkRequest = proRequest.sendRequest;
        this.callback = callback;
        this.candidate = subRequest.getCandidate();
        this.userId = networkRequest.appKey;
    }    
    
    @Override
    public void onSuccess(ACDSAck msg)
    {
        this.handleAck((SubscribeAck)msg);
    }
    
    /**
     * Stops the network timer and flags the monitored callback as subscribed before looking at the
     * ack status, so this happens even when the server rejects the request.
     */
    public void handleAck(SubscribeAck msg)
    {       
        ((MonitoredProcessCallback)callback).markNetworkEnd();
        ((MonitoredProcessCallback)callback).subscribed = true;

        AcdsLogger.debug("ACDS-SubscribeProcessor", "SubscribeHandler onSuccess >>> {}", msg);
        if (msg.isSuccess())
        {
            // The server accepted, so the local record is now marked subscribed; if that write
            // returns false, the caller gets errorCode "6" rather than success.
            boolean success = SubscribeManager.instance().subscribe(candidate, userId);
            // Removes the mark that doSubscribe set just before sending, so later subscribe calls
            // for this data source are no longer treated as running.
            AcdsManager.removeSubscribeExecuting(ServiceLocator.getInstance(com.taobao.acds.adapter.LoginAdapter.class).getUserId(), candidate);
            if(callback != null)
            {
                if(success)
                {
                    result.success = true;
                    callback.callback(result);
                }
                else
                {
                    result.errorCode = String.valueOf(6);
                    callback.callback(result);
                }
            }
        }
        else
        {
            // 订阅失败
           AcdsManager.removeSubscribeExecuting(ServiceLocator.getInstance(com.taobao.acds.adapter.LoginAdapter.class).getUserId(), candidate);
            // The server rejected the request, so the local record is marked failed instead of
            // being left in its subscribing state.
            SubscribeManager.instance().markSubscribeFailed(candidate, userId);
            if(callback != null)
            {
                // The server's numeric status code is passed on as the error code string.
                result.errorCode = String.valueOf(((SubscribeAck)msg).statusCode);
                callback.callback(result);
            }
        }
    }

    @Override
    public void onError(NetworkError error)
    {
        ((MonitoredProcessCallback)callback).markNetworkEnd();
        // On a network error the executing mark is cleared and the record is marked failed, as on
        // a rejected ack, but the subscribed flag on the monitored callback is not set.
        AcdsManager.removeSubscribeExecuting(ServiceLocator.getInstance(com.taobao.acds.adapter.LoginAdapter.class).getUserId(), candidate);
        AcdsLogger.debug("ACDS-SubscribeProcessor", "SubscribeHandler onError:" + error); 
        SubscribeManager.instance().markSubscribeFailed(candidate, userId);
        if(callback != null)
        {
			result.errorCode = error.getErrorCode();
			result.errorMsg = error.errorMsg;
            callback.callback(result);
        }    
    }
}

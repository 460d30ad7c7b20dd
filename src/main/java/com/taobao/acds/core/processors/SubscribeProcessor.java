/*
 * Subscribes the client to a data source (DS). subscribeDS builds a SendRequest and a type-1
 * SubscribeProcessRequest and calls doProcess, which needs an ACCS connection and then calls
 * doSubscribe. doSubscribe checks the locally stored SubscribeDO and either answers at once (valid
 * subscription, duplicate in-flight request, bad input, failed state change) or marks the record
 * subscribing and sends a SubscribeRequest asynchronously, leaving SubscribeAckCallback to finish.
 * Every answer reaches the caller through a MonitoredProcessCallback that wraps the given
 * callback, which subscribeDS first wraps in a SubscribeResultCallback.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.request.SubscribeProcessRequest;
import com.taobao.acds.core.processors.result.BizDataResult;
import com.taobao.acds.core.processors.result.SubscribeResult;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.domain.SubscribeDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.protocol.down.SubscribeAck;
import com.taobao.acds.network.protocol.up.SubscribeRequest;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.ServiceLocator;

public class SubscribeProcessor extends AbstractProcessor
{

    @Override
    protected void handleRequest(ProcessRequest processRequest, AbstractProcessor.ProcessCallback p)
    {
        // Entry point used by AbstractProcessor; the request must be a SubscribeProcessRequest or
        // the cast throws.
        doProcess((SubscribeProcessRequest)processRequest, p);
    }
    
    // 供业务方调用
    public static void subscribeDS(String dsName, String appKey, AbstractProcessor.ProcessCallback<SubscribeResult> callback)
    {        
        // A null appKey falls back to the configured userId inside buildRequest.
        SendRequest sendRequest = buildRequest(appKey);
        SubscribeProcessRequest processRequest = new SubscribeProcessRequest();
        // A null dsName leaves the field at its default; doSubscribe then answers errorCode 2008
        // if the name is null or empty.
        if(dsName != null)
        {
            processRequest.dsName = dsName;
        }
        // Type 1 marks a subscribe.
        processRequest.type = 1;
        
        processRequest.sendRequest = sendRequest;
        
        SubscribeProcessor subProcessor = new SubscribeProcessor();
        if(subProcessor != null)
        {
            // Calls doProcess directly rather than going through handleRequest.
            subProcessor.doProcess(processRequest, new SubscribeResultCallback(callback));
        }
    }

    /**
     * Called after an unsubscribe finishes, to reset the stored subscription record for this data
     * source and appKey.
     */
    public static void onUnsubscribeDone(String dsName, String appKey)
    {
    	SubscribeManager.instance().resetSubscribe(dsName, appKey);
    }

    /**
     * Success is marked non-reportable because it is answered locally and no network request was
     * made.
     */
    private void callbackSuccess(AbstractProcessor.ProcessCallback callback)
    {
        SubscribeResult successResult = new SubscribeResult();
        successResult.success = true;
        successResult.reportable = false;
        callback.callback(successResult);
    }

    private void doSubscribe(SubscribeProcessRequest processRequest, AbstractProcessor.ProcessCallback<SubscribeResult> p)
    {
        //Send network request and then inform client of the result        
        MonitoredProcessCallback<SubscribeResult> defaultCallback = new MonitoredProcessCallback<SubscribeResult>(p);       
             
        // An empty or null dsName skips all record handling and ends in errorCode 2008 at the
        // bottom.
        if(processRequest.dsName != null && processRequest.dsName.length() > 0)
        {
        	defaultCallback.availability.dsName = processRequest.dsName;
            SendRequest sendRequest = processRequest.sendRequest;
            String dsName = processRequest.dsName;

            // If appKey is "0" (compared ignoring case) and the data source is not a broadcast DS,
            // success is reported without reading or creating any record and without a network
            // call.
            if (processRequest.sendRequest.appKey.compareToIgnoreCase("0") == 0
                    && !BroadcastUtils.isBroadcastDS(dsName))
            {
                callbackSuccess(defaultCallback);
            }
            else
            {   
                String appKey = processRequest.sendRequest.appKey;
                // Looks up the record and creates one if it is missing; if it is still null
                // afterwards, the caller gets errorCode 3 "no subscribeDO".
                SubscribeDO sdo = SubscribeManager.instance().querySubscribe(dsName, appKey);
                if ( sdo == null )
                {
                    sdo = SubscribeManager.instance().createSubscribe(dsName, appKey);
                }

                if(sdo != null)
                {
                    // The stored status decides whether a network request is needed; every status
                    // not matched here falls through to markSubscribing.
                    switch(sdo.status)
                    {
                        case SubscribeDO.SUB_STATUS_SUBSCRIBE_SUCCESS:
                        case SubscribeDO.SUB_STATUS_LOCAL_UNSUBSCRIBE:
                        case SubscribeDO.SUB_STATUS_LOCAL_STOP:
                        	{
                        		// 订阅成功,且未过期,Renew不发送订阅接口
                        		SubscribeManager.instance().markSubscribed(sdo, false);
                        		// markSubscribed has already run. If the subscription is still
                        		// time-valid, success is returned with no request; if it has
                        		// expired, the case breaks and a fresh subscribe is sent below.
                        		if (sdo.timeValid() )
                        		{
                        			AcdsLogger.debug("ACDS-SubscribeProcessor", "判断是否订阅成功且未过期");
                        			callbackSuccess(defaultCallback);
                        			return;
                        		}
                        		break;
                        	}
                        // If the earlier attempt was modified at least DOING_GAP_TIME ago, it is
                        // treated as stale and a new request is sent. A younger attempt gets
                        // errorCode 3, marked non-reportable, so two callers cannot both send.
                        case SubscribeDO.SUB_STATUS_SUBSCRIBE_DOING:
                        	// 控制并发：订阅进行中且间隔不足60秒时通知失败
                        	if ( System.currentTimeMillis() - sdo.getGmtModify() < SubscribeDO.DOING_GAP_TIME )
                        	{
                        		AcdsLogger.debug("ACDS-SubscribeProcessor", "控制并发，订阅在进行中");
                        		SubscribeResult doingResult = new SubscribeResult();
                        		doingResult.success = false;
                        		doingResult.errorCode = String.valueOf(3);
                        		doingResult.errorMsg = "doing subscribe in gap:60000";
                        		doingResult.reportable = false;
                        		defaultCallback.callback(doingResult);
                        		return;
                        	} 
                        	break;
                        default :
                            break;
                    }

                    // The request is sent only when markSubscribing returns true. false ends in
                    // errorCode 3 below.
                    boolean before = SubscribeManager.instance().markSubscribing(sdo);
                    if (before)
                	{
                    	// Any record not in INIT status existed before. unsubscribeDS only
                    	// suspends local records and runs synchronously, so the suspend finishes
                    	// before the new request is built; its result is ignored.
                    	if ( sdo.status != SubscribeDO.SUB_STATUS_INIT )
                    	{			                          		
	                    	AcdsLogger.debug("ACDS-SubscribeProcessor", "重新发送订阅请求做清除");
			        	    // 重新订阅前先取消订阅，使服务端与数据库状态一致
							UnsubscribeProcessor.unsubscribeDS(sdo.getDsName(), appKey, new AbstractProcessor.ProcessCallback<BizDataResult>() { public void callback(BizDataResult r) { } });		        	    
						}
        	        
                        // The SubscribeRequest carries only the data source name from the record.
                        // ackClass tells the network layer to parse the reply as a SubscribeAck
                        // for the handler.
                        SubscribeRequest request = new SubscribeRequest(sdo.getDsName());
                        sendRequest.message = request;
                        sendRequest.ackClass = SubscribeAck.class;
                        sendRequest.useRequest = false;
                        SubscribeAckCallback handler = new SubscribeAckCallback(processRequest, request, defaultCallback);
                        AcdsLogger.debug("ACDS-SubscribeProcessor", "doProcess asyncSendData >>> request:", request);
                        // Starts the timer that SubscribeAckCallback stops with markNetworkEnd.
                        defaultCallback.markStart();
                        // Keyed by the login user id and dsName; each path of SubscribeAckCallback
                        // removes it again.
                        AcdsManager.setSubscribeExecuting(ServiceLocator.getInstance(com.taobao.acds.adapter.LoginAdapter.class).getUserId(), sdo.dsName);
                        // Sends with auto-login and returns without a local result; the caller
                        // hears back only through SubscribeAckCallback.
                        ACDSNetworkProxy.getInstance().asyncSendDataWithAutologin(sendRequest, handler, true);
                        return;
					}
                    
                    // 通知SDK调用处
                    SubscribeResult result = new SubscribeResult();
                    result.success = false;
                    result.errorCode = String.valueOf(3);
                    result.errorMsg = "beforeSubscribe failed:" + dsName;
                    AcdsLogger.debug("ACDS-SubscribeProcessor", "doProcess >>>" + result.errorMsg);
                    defaultCallback.callback(result);
                    return ;
				}
                else
                {
                    //通知SDK调用处
                    SubscribeResult result = new SubscribeResult();
                    result.success = false;
                    result.errorCode = String.valueOf(3);
                    result.errorMsg = "no subscribeDO:" + dsName;
                    AcdsLogger.debug("ACDS-SubscribeProcessor", "doProcess >>>" + result.errorMsg);
                    defaultCallback.callback(result);
                    return ;
                }
            }   
        }
        else
        {
            // Reached only for a null or empty dsName.
            SubscribeResult result = new SubscribeResult();
            result.errorCode = String.valueOf(2008);
            result.errorMsg="参数错误";
            defaultCallback.callback(result);
        }                
    }

    protected void doProcess(SubscribeProcessRequest processRequest, AbstractProcessor.ProcessCallback<SubscribeResult> p)
    {
        AcdsLogger.debug("ACDS-SubscribeProcessor", "doProcess >>> request:" + processRequest);
        // With no ACCS connection, the caller gets the same 2008 "参数错误" result as for bad input,
        // and nothing is sent.
        if(!AcdsManager.accsConnected)
        {
            SubscribeResult result = new SubscribeResult();
            result.errorCode = String.valueOf(2008);
            result.errorMsg="参数错误";
            p.callback(result);
        }
        else
        {
            // Only type 1 is handled; a request of any other type gets no callback at all.
            if(1 == processRequest.type)
            {
                doSubscribe(processRequest, p);
            }
        }
    }

    @Override
    public AlarmType getAlarmType()
    {
        return AlarmType.m_subscribe;
    }

    /**
     * Fills the service id and context from AcdsManager for every subscribe request.
     */
    private static SendRequest buildRequest(String appKey)
    {
        SendRequest sendRequest = new SendRequest();
        sendRequest.serviceId = AcdsManager.ACDS_SERVICE_ID;
        sendRequest.context = AcdsManager.context;
        
        // 未指定appKey时取配置中的userId
        if(appKey != null)
        {
            sendRequest.appKey = appKey;
        }
        else
        {
            sendRequest.appKey = AcdsManager.getInstance().domainConfig.userId;
        }
        return sendRequest;
    }
}

/*
 * Sends a SendRequest over ACCS. send rejects invalid or flow-limited requests with an error to
 * the callback and fills in a missing dataId and start time. It then registers an AccsSendCallback
 * under the dataId and hands the bytes to ACCSManager at a unit host taken from the message or
 * from UnitHostCache. AccsSendCallback updates the shared unit cache and flow controller from
 * error replies. One instance is built when the class loads, and it registers the ACCS service if
 * a context exists.
 */
package com.taobao.acds.network.send;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.ACCSManager;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.ACDSApi;
import com.taobao.acds.core.sync.core.ACDSResponseHandler;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.FlowController;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.up.ErrorAck;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DataIdGenerator;
import com.taobao.acds.utils.ServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

public class AccsSender {
	
	private static AccsSender INSTANCE = new AccsSender();
	UnitHostCache unitCache = new UnitHostCache();
	FlowController flowControl = new FlowController();
	
	protected AccsSender(){
		
		// AcdsManager.context is preferred and ACDSApi.ctx is the fallback; with neither, no
		// service is registered.
		Context context = AcdsManager.context;
		context = context == null ? ACDSApi.ctx : context;
				
		if(context!= null){
			ACCSManager.registerSerivce(context,"acds","com.taobao.acds.compact.AccsACDSService");
		}
	}
	
	public static AccsSender getInstance(){
		return INSTANCE;
	}
	
	//accs only path
	public void send(SendRequest req,ACDSNetworkCallback cb,Boolean resendOnTimeout){
		if(req==null || !req.isValid()){
			// Invalid means no message (the key is never empty); the numeric code is 3 while the
			// string code is 2008.
			if(cb!=null)
				cb.onError(new NetworkError(3, String.valueOf(2008), "参数错误"));
			return;
		}
		
		if(TextUtils.isEmpty(req.getDataId())){
			// The dataId is stored on the message, so resends of the same request register again
			// under the same dataId.
			req.setDataId(DataIdGenerator.getDataId());
		}
		
		// Because startTime is set only once, resends keep the first send's time.
		if(0l==req.startTime){
			req.startTime = System.currentTimeMillis();
		}
		
		// rpc requests are limited by their RPCRequest unit key, others by namespace, both under
		// the message type name; an rpc request whose message is not an RPCRequest skips the
		// check.
		if(req.protocol!=null && req.protocol.equals("rpc")){
			if(req.message instanceof RPCRequest){
				String key = ((RPCRequest)req.message).getUnitKey();
				if(flowControl.isLimited(req.message.getMsgType().name(), key)){
					AcdsLogger.debug("ACCSMessageSender","flow control for rpc group_action : ",key);
					if(cb!=null)
						cb.onError(new NetworkError(4001, String.valueOf(4001), "限流"));
					return;
				}
			}
		}else{
			String key =req.message.getNamespace();
			if(flowControl.isLimited(req.message.getMsgType().name(), key)){
				AcdsLogger.debug("ACCSMessageSender","flow control for namespace ",key);
				if(cb!=null)
					cb.onError(new NetworkError(4001, String.valueOf(4001), "限流"));
				return;
			}
		}
		
		
		// A null resendOnTimeout counts as false. The callback is registered before the data goes out.
		sendViaAccs(req, cb,resendOnTimeout==null?false:resendOnTimeout.booleanValue());
		
		sendToAccsService(req);
	}

	//accs callback
	public void sendViaAccs(SendRequest req,ACDSNetworkCallback cb,boolean resendOnTimeout){
		// With no callback, or with useAccsCallback off, nothing is registered, so no timeout or
		// retry applies.
		if(cb!=null && req.useAccsCallback){
			ACDSResponseHandler.ACCS_CALLBACK_MANAGER.register(req.getDataId(), new AccsSendCallback(this, req, cb, resendOnTimeout));
		}
	}
	
	private String sendToAccsService(SendRequest req){
		
		AcdsLogger.debug("AcdsMessageSender", "resultForJson  is {}" , req.getBytes());
		
		String key = req.getKey();
		String unitRedirect = req.message.unitRedirect;
		// A redirect already on the message wins; a cached host is written back so resends target
		// it without another lookup.
		if(TextUtils.isEmpty(unitRedirect)){
			unitRedirect = unitCache.getUnitHost(req);
			req.message.unitRedirect = unitRedirect;
		}
		
		AcdsLogger.debug("unit_AcdsMessageSender","(3)do accs on url {}", unitRedirect);
		
		URL url = null;
		if(!TextUtils.isEmpty(unitRedirect)){
			try {
				
				if(!unitRedirect.startsWith("http")){
					unitRedirect = "https://" + unitRedirect;
				}
				
				url = new URL(unitRedirect);
			} catch (MalformedURLException e) {
				ServiceLocator.getInstance(LoggerAdapter.class).loge("ACCS", " get url " + url ,e);
			}
		}
		
		AcdsLogger.debug("AcdsMessageSender","target is {} , url is {} , dataId is {}" , key,unitRedirect,req.getDataId());
		
		ACCSManager.AccsRequest ar = new ACCSManager.AccsRequest(req.appKey,req.serviceId,req.getBytes(),req.getDataId(), key , url, req.message.getNamespace());
		// This 15000 ms ACCS timeout is separate from the timeout AccsCallbackManager applies to
		// the registered callback.
		ar.setTimeOut(15000);
		
		// useRequest picks ACCSManager.sendRequest; otherwise sendData is used.
		return req.useRequest ? ACCSManager.sendRequest(req.context,ar) : ACCSManager.sendData(req.context,ar);
	}
	
	final void sendErrorFallback(SendRequest req){
		// The same SendRequest is reused with a new message and sent as data with a null callback,
		// so no AccsSendCallback is registered for it.
		req.message = new ErrorAck(3001);
		req.useRequest = false;
		
		getInstance().send(req,null,true); 
	}
}

/*
 * Wraps the caller's callback for one ACCS request. On success it records the elapsed time and a
 * success track, then passes the ack on. On error it records the elapsed time and acts by status
 * code: most codes fail at once, and a 2099 timeout is retried while retries remain if resending
 * was allowed. A 4001 stores a flow limit, a 5001 stores the redirect host and resends, a 4004
 * queues the request in FlushRequestQueue, and a 2001 sends an error ack before failing.
 */
package com.taobao.acds.network.send;

import com.taobao.acds.constants.MessageType;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.FlushRequestQueue;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DegradeHelper;

class AccsSendCallback implements ACDSNetworkCallback {
	final AccsSender sender;
    final SendRequest req;
    final ACDSNetworkCallback cb;
	final boolean reSendable;
	
	AccsSendCallback(AccsSender sender,SendRequest req,ACDSNetworkCallback cb,boolean resendOnTimeout){
		this.sender = sender;
		this.req = req;
		this.cb = cb;
		this.reSendable = resendOnTimeout;
	}
	
	public void onSuccess(ACDSAck response) {

		DegradeHelper.logAccsWork();

		// AccsSender.send sets startTime only while it is zero, so this time counts from the first
		// send and includes every retry.
		long x = System.currentTimeMillis() - req.startTime;
		AcdsLogger.debug("sdk_perf"," invoke accs on dataId {} , comsume {} ",req.getDataId(),x);
		
		response.networkTime = x;
		
		AcdsMonitor.addSuccessTrack(AlarmType.accs, req.message.getNamespace(), req.message.getKey());
		
		cb.onSuccess(response);
	}
	 
	public void onError(NetworkError ne)
     {
		long x = System.currentTimeMillis() - req.startTime;
		AcdsLogger.debug("sdk_perf_error"," invoke accs on dataId {} , comsume {} ",req.getDataId(),x);
			
		ne.costTime = x;
		
		switch(ne.statusCode){
		   case 6001:
			    ne.errorMsg = "RPC错误";
			    failWith(ne);
			    break;
			
		   case 2001:
		        // sendErrorFallback replaces req.message with an ErrorAck and sends it without a
		        // callback; failWith then reports ne to cb.
		        sender.sendErrorFallback(req); 
		        failWith(ne);
		        break;
		        
		   case 6071:
			   failWith(ne);
		       break;
		    case 6072:
		    	failWith(ne);
		         break;
			case 2010:
				failWith(ne);
				break;
				
			case 2004:
				failWith(ne);
				break;
				
			case 2013:
				failWith(ne);
				break;
				
			case 2099:
				

				// Only timeouts of subscribe, initBizData and rpc messages mark ACCS as not
				// working in DegradeHelper.
				if (req.message.getMsgType() == MessageType.subscribe
						|| req.message.getMsgType() == MessageType.initBizData 
						|| req.message.getMsgType() == MessageType.rpc) {
					DegradeHelper.logAccsNotwork();
				}
				
			   if(reSendable)   retryOrFail(ne);
			   else failWith(ne);
				break;
				
			case 4001:
				
				// The limit is grouped by message type name; AccsSender.send then fails matching
				// requests with 4001 before they reach ACCS.
				sender.flowControl.addLimit(req.message.getMsgType().name(), ne.flowKeys, ne.flowTime);
				failWith(ne);
				
				break;
				
			case 5001:
				
				AcdsLogger.debug("unit_AcdsMessageSender","(1)need change unit");
				ACDSUpMsg message = req.message;
				if(message != null && ne.extras != null && ne.extras.containsKey("unitRedirect")){
		
					message.unitRedirect  = ne.extras.get("unitRedirect");
					
					AcdsLogger.debug("unit_AcdsMessageSender","(2)need change unit addr {}",message.unitRedirect);
					sender.unitCache.putUnitHost(req, message.unitRedirect);
				}
				
					// The resend reuses the same callback, does not lower retries, and picks up
					// message.unitRedirect as its target host.
					sender.send(req, cb, reSendable); 
				
				break;
				
			case 4004: // 防刷
				
				AcdsLogger.debug("acdemessage", "出现了防刷DataId:" + req.getDataId());
				// cb gets the error now, yet the queued entry keeps the same cb, so
				// FlushRequestQueue.reSend can report to it again later.
				FlushRequestQueue.addFlushRequest(req, cb, reSendable);
				
				failWith(ne);
				
				break;
				
		   default:
			   failWith(ne);
		   }
     }
	
	private void failWith(NetworkError ne){
		AcdsMonitor.addFailTrack(AlarmType.accs, ne.getCode(), ne.errorMsg);
		cb.onError(ne);
	}
	
	private void retryOrFail(NetworkError ne){
		// With retries at 3, the first timeout lowers it to 2 and resends, the second lowers it to
		// 1 and resends, and the third fails.
		if(req.retries == 1){
			
		   failWith(ne);
		   
		}else{
		   req.retries--;
		   sender.send(req, cb, true);
		}
	}
}

/*
 * Routes each SendRequest to one of two shared static senders: the MTOP sender when delegateToMtop
 * is set, otherwise the ACCS sender. Any exception thrown while sending is logged and swallowed.
 * The auto-login variant wraps the caller's callback before sending. autoLogin starts a login
 * whose AutoLoginCallback either resends the request or reports the stored error.
 */
package com.taobao.acds.network;

import com.taobao.acds.network.send.AccsSender;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.network.mtop.MTOPSender;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.LoginHelper;

public class ACDSNetworkProxy {
	
	/**
	 * The holder class is initialised, and the instance built, only when getInstance first reads
	 * INSTANCE.
	 */
	private static class SingletonHolder{
		private static ACDSNetworkProxy INSTANCE = new ACDSNetworkProxy();
	}
	
	public static ACDSNetworkProxy getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	protected ACDSNetworkProxy(){
		
	}
	
	/**
	 * Both senders are created when this class is initialised, so the static send methods work
	 * without getInstance.
	 */
	private static AccsSender accsSender = AccsSender.getInstance();
	private static MTOPSender mtopSender = new MTOPSender();
	
	public static void asyncSendData(SendRequest req,ACDSNetworkCallback cb, Boolean resendOnTimeout){
		
		// The catch only logs, so cb is not notified of an exception thrown here.
		try {
			AcdsLogger.debug("ACDSNetworkProxy","send exception delegate2Mtop:{}",req.delegateToMtop);
			if(req.delegateToMtop){
				mtopSender.send(req, cb);
			}else{
				accsSender.send(req, cb, resendOnTimeout);
			}
		} catch (Exception e) {
			AcdsLogger.warn("ACDSmessage","send exception {}",e.getMessage());
			AcdsLogger.error("ACCS", " asyncSendData ", e);
		}
	}
	
	//retry with a dummy cb
	public static void asyncSendDataWithAutologin(SendRequest req,ACDSNetworkCallback cb, Boolean resendOnTimeout){
		
		// The wrapper gets req and resendOnTimeout so a failed request can be logged in again and resent.
		ACDSNetworkCallback dummyCb = new AutoLoginRetryCallback(cb, req, resendOnTimeout);
		
		asyncSendData(req, dummyCb, resendOnTimeout);
	}
	
	
	/**
	 * ne is kept so the original error can be passed to cb if the login fails or a different user
	 * ends up logged in.
	 */
	static void autoLogin(final NetworkError ne, final SendRequest req, final ACDSNetworkCallback cb,final Boolean resendOnTimeout){
		
		 LoginHelper.doAutoLogin(new AutoLoginCallback(req, cb, resendOnTimeout, ne));
	}

		
}

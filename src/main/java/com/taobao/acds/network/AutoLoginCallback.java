/*
 * Handles the result of an automatic login started for a failed request. If login succeeded and
 * the request's appKey still equals the configured userId, it puts the current session id on the
 * request and resends it through ACDSNetworkProxy.asyncSendData with the same callback. Otherwise
 * it fails the callback with the stored error. Both outcomes are reported to monitoring.
 */
package com.taobao.acds.network;

import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.acds.utils.ServiceLocator;

final class AutoLoginCallback implements LoginHelper.LoginCallback {
	
	final SendRequest req;
	final ACDSNetworkCallback cb; 
	final Boolean resendOnTimeout;
	final NetworkError ne;
	
	AutoLoginCallback(SendRequest req, ACDSNetworkCallback cb, Boolean resendOnTimeout, NetworkError ne){
		this.req = req;
		this.cb = cb;
		this.resendOnTimeout = resendOnTimeout;
		this.ne = ne;
	}

	@Override
	public void onLoginResult(boolean success) {
		String userId = AcdsConfig.getInstance().userId;
		
		// SendRequest.create sets appKey to the userId of that moment, so a mismatch means another
		// user logged in and the request is not resent.
		boolean sameUser = req.appKey.equals(userId);
		
		AcdsMonitor.monitorUndegree("dDbo","autologin done |"
				+ req.protocol
				+ "|" + success
				+ "|" + sameUser);
		
		 if (success && sameUser) {
       	 	LoginAdapter aw = ServiceLocator.getInstance(LoginAdapter.class);
       	 	String sessionId = aw.getSid();
       	 	
       	 	req.sessionId = sessionId;
       	 	// The resend uses asyncSendData, which adds no auto-login wrapper of its own.
       	 	ACDSNetworkProxy.asyncSendData(req, cb, resendOnTimeout);
		 }else{
			 AcdsMonitor.monitorUndegree("dDbo","autologin failed |" + success + "|" + sameUser);
    		 cb.onError(ne);
		 }
	}
}

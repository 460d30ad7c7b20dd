package com.taobao.acds.network;

import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.send.SendRequest;

/**
 * Passes replies through; a "login needed" error (2001, 2010) signs in again and resends the
 * request before the caller hears of it.
 */
final class AutoLoginRetryCallback implements ACDSNetworkCallback {

	final ACDSNetworkCallback cb;
	final SendRequest req;
	final Boolean resendOnTimeout;

	AutoLoginRetryCallback(ACDSNetworkCallback cb, SendRequest req, Boolean resendOnTimeout) {
		this.cb = cb;
		this.req = req;
		this.resendOnTimeout = resendOnTimeout;
	}

	@Override
	public void onSuccess(ACDSAck ack) {
		if (cb != null) {
			cb.onSuccess(ack);
		}
	}

	@Override
	public void onError(NetworkError error) {
		if (error != null && (error.statusCode == 2001 || error.statusCode == 2010)) {
			ACDSNetworkProxy.autoLogin(error, req, cb, resendOnTimeout);
		} else if (cb != null) {
			cb.onError(error);
		}
	}
}

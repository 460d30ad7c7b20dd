/*
 * Runnable carrying a connection flag to ConnUpdateBroadcaster.dispatchConnUpdate on the executor.
 */
package com.taobao.acds.broadcast;

final class SendBroadcastTask implements Runnable {

	final boolean isConnected;
	
	SendBroadcastTask(boolean isConnected) {
		this.isConnected = isConnected;
	}
	
	@Override
	public void run() {
		ConnUpdateBroadcaster.dispatchConnUpdate(isConnected);	
	}

}

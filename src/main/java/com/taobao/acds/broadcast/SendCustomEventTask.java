/*
 * Runnable carrying an event code to ConnUpdateBroadcaster.dispatchCustomEvent on the executor.
 */
package com.taobao.acds.broadcast;

final class SendCustomEventTask implements Runnable {
	final int event;
	
	SendCustomEventTask(int event) {
		this.event = event;
	}
	
	@Override
	public void run() {
		ConnUpdateBroadcaster.dispatchCustomEvent(event);	
	}
}

/*
 * Runnable that captures a key, value and update info so DataUpdateBroadcaster.dispatchUpdate runs
 * with them on the executor instead of the sender's thread.
 */
package com.taobao.acds.broadcast;

final class SendDataUpdateTask implements  Runnable{
	
	final String key;
	final String value;
	final UpdateInfoDO updateInfo;
	SendDataUpdateTask(String key,String value, UpdateInfoDO updateInfo) {
		this.key = key;
		this.value = value;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void run() {
		DataUpdateBroadcaster.dispatchUpdate(key,value,updateInfo);	
	}
}

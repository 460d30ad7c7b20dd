/*
 * Runnable that carries one sync event's dsName, key and item so SyncEventListenerManager can
 * dispatch it on an executor thread.
 */
package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSSyncDataItem;

final class SyncDataEventTask implements Runnable {

	final String dsName;
	final String key;
	final ACDSSyncDataItem item;

	SyncDataEventTask(String dsName, String key, ACDSSyncDataItem item) {

		this.dsName = dsName;
		this.key = key;
		this.item = item;
	}
	
	@Override
	public void run() {
		SyncEventListenerManager.dispatchSyncEvent(dsName, key, item);
	}
}

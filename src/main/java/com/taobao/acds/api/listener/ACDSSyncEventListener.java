/*
 * Receives a data item when SyncEventListenerManager dispatches a finished sync event.
 */
package com.taobao.acds.api.listener;

import com.taobao.acds.api.process.domain.ACDSSyncDataItem;

/**
 * 同步事件监听器
 */
public interface ACDSSyncEventListener {

	public void onSyncOverEvent(String dsName, ACDSSyncDataItem data);

}

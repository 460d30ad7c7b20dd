/*
 * Pairs a success flag with the ACDSSyncDataItem that a SyncAcdsProcessor returns from process.
 */
package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSSyncDataItem;

/**
 * 同步结果
 */
public class SyncResult {

	public boolean success;
	
	public ACDSSyncDataItem item;

	public SyncResult(boolean success,ACDSSyncDataItem item) {
		this.success = success;
		this.item = item;
	}
}

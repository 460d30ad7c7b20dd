/*
 * Carries the outcome of an init data call: a success flag and the list of ACDSInitDataItem
 * values, stored as passed.
 */
package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSInitDataItem;

import java.util.List;

/**
 * 初始化结果
 */
public class InitDataResult {

	public List<ACDSInitDataItem> dataItems;
	
	public boolean success;

	public InitDataResult(boolean success, List<ACDSInitDataItem> items) {
		this.success = success;
		this.dataItems = items;
	}

}

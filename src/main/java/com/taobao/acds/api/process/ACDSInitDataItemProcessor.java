/*
 * Takes a list of init data items and returns an InitDataResult; implementations are registered
 * per dsName in InitDataItemProcessorManager.
 */
package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSInitDataItem;

import java.util.List;

/**
 * 初始化多个数据源的数据到本地
 */
public interface ACDSInitDataItemProcessor {

	public InitDataResult processData(List<ACDSInitDataItem> dataItems);
}

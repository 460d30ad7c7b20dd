/*
 * Supplies an InitDataResult on request; instances are registered by dsName in
 * InitDataProcessorManager.
 */
package com.taobao.acds.api.process;

/**
 * 初始化数据源的数据到本地
 */
public interface ACDSInitDataProcessor {

	public InitDataResult getInitData();

}

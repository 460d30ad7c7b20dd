/*
 * Callback that receives a batch TQL result, or a timeout, for one dataId.
 */
package com.taobao.acds.tql.domain;

public interface BatchTqlCallback {
	void handleBatchTql(String tql,String dataId,int success, String realDataId);
	public void timeout(String dataId);
}

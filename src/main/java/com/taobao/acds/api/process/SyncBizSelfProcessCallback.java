/*
 * Receives the boolean outcome of a business-side processing step for synced data.
 */
package com.taobao.acds.api.process;

public interface SyncBizSelfProcessCallback {

	/**
	 * 同步数据后业务自处理的结果
	 */
	public void onResult(boolean result);
}

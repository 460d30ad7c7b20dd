package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSSyncDataItem;

/**
 * 业务自定义处理ACDSSyncDataItem的处理器
 */
public interface SyncAcdsProcessor {

	/**
	 * 自定义对该同步数据的处理，返回处理结果
	 */
	public SyncResult process(ACDSSyncDataItem data);
}

/*
 * Business hook that handles a synced ACDSSyncDataItem and returns whether it succeeded.
 */
package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSSyncDataItem;

/** 
 * 业务自处理器，用户通过实现这个接口可以自己处理同步回来的数据
 */
public interface SyncBizSelfProcessor {

	public boolean bizSelfProcess(ACDSSyncDataItem data);
}

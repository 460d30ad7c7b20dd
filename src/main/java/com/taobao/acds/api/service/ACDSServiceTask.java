package com.taobao.acds.api.service;

import com.taobao.acds.provider.aidl.IACDSBusinessService;

/**
 * One call on the bound business service.
 */
public interface ACDSServiceTask {
	void run(IACDSBusinessService service);
}

/*
 * Subscribes to a data source key through the business service: the dsName and key captured at
 * construction become an ACDSSubscribeRequest when run is called.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.SyncCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSSubscribeRequest;
import com.taobao.acds.utils.ServiceLocator;

final class SubscribeTask implements ACDSServiceTask {

	final String dsName;
	final String key;
	final SyncCallback callback;

	SubscribeTask(String dsName, String key, SyncCallback callback) {

		this.dsName = dsName;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void run(IACDSBusinessService service) {
		// The request is built on each call to run rather than stored in a field.
		final ACDSSubscribeRequest request = new ACDSSubscribeRequest(dsName,key);
		try {
			
			service.subscribeDS(request, new SubscribeTaskCallback(this));
			
		} catch (RemoteException e) {
			// On a binder failure the SyncCallback receives the request's dsName and error code
			// 4003, and then the exception is logged.
			callback.onError(request.dsName, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
			ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ",e);
		}
	
		
	}

}

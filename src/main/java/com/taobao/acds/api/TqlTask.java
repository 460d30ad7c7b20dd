/*
 * Sends a TQL request to the remote side through the business service, wrapping this task in a
 * TqlTaskCallback for the reply.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.utils.ServiceLocator;

// 通过 aidl 发送远程 TQL 请求的任务
final class TqlTask implements ACDSServiceTask {

	final ACDSTqlRequest request;
	final ACDSTqlCallback callback;

	TqlTask(ACDSTqlRequest request, ACDSTqlCallback callback) {

		this.request = request;
		this.callback = callback;
	}
	
	@Override
	public void run(IACDSBusinessService service) {
		
		try {
			
			service.sendRemoteTql(request, new TqlTaskCallback(this));
			
		} catch (RemoteException e) {
			// A RemoteException from the send becomes an onError call carrying the request's
			// tqlData and error code 4003, followed by a log entry.
			callback.onError(request.tqlData, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
			ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ",e);
		}
	
		
	}

}

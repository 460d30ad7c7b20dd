/*
 * Packages a composite TQL request with the caller's callback so it can be run later against the
 * business service over AIDL. run forwards the request along with a CompTqlTaskCallback built from
 * this task, and only a RemoteException thrown by that call is reported here.
 */
package com.taobao.acds.api;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.utils.ServiceLocator;

// 通过 aidl 发送组合 TQL 请求的任务
final class CompTqlTask implements ACDSServiceTask {

	final ACDSCompTqlRequest compRequest;
	final ACDSTqlCallback callback;

	CompTqlTask(ACDSCompTqlRequest compRequest,
			ACDSTqlCallback callback) {
		this.compRequest = compRequest;
		this.callback = callback;
	}
	
	@Override
	public void run(IACDSBusinessService service) {
		
		try {
			service.sendRemoteCompTql(compRequest, new CompTqlTaskCallback(this));
			
		} catch (RemoteException e) {
			// On a binder failure the caller's callback receives the request's tqlCompRequestJson
			// and error code 4003, then the exception is logged.
			callback.onError(compRequest.tqlCompRequestJson, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
			ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ",e);
		}
	
		
	}

}

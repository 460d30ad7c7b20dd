package com.taobao.acds.api;

import android.os.RemoteException;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSBusinessRalationResult;
import com.taobao.acds.provider.aidl.ACDSBusinessResult;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSRemoteCallback;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.utils.BusinessUtil;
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
			
			service.sendRemoteTql(request, new ACDSRemoteCallback.Stub()
					{

				@Override
				public void callback(ACDSBusinessResult businessResult)
						throws RemoteException {
				
					// Every result is handled as final, and its syncMsg2 must be an
					// ACDSBusinessRalationResult or this cast throws ClassCastException.
					ACDSBusinessRalationResult syncMsg2 = (ACDSBusinessRalationResult) businessResult.syncMsg2;
					if (!BusinessUtil.isBizSuccess(businessResult.resultCode)) {
						callback.onError(request.tqlData, syncMsg2.error);
					} else {
						// Only the crosstab is delivered; the second argument is always null for
						// this task.
						callback.onSuccess(syncMsg2.crosstab, null);
					}
				}

					});
			
		} catch (RemoteException e) {
			// When the call itself fails, the caller still gets error 4003, keyed by tqlData.
			callback.onError(request.tqlData, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
			ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ",e);
		}
	
		
	}

}

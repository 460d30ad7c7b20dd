package com.taobao.acds.api;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSBusinessRalationResult;
import com.taobao.acds.provider.aidl.ACDSBusinessResult;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSRemoteCallback;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.utils.BusinessUtil;
import com.taobao.acds.utils.ServiceLocator;

// 通过 aidl 发送组合 TQL 请求的任务
final class CompTqlTask implements ACDSServiceTask {

	final ACDSCompTqlRequest compRequest;
	final ACDSTqlCallback callback;

	CompTqlTask(ACDSCompTqlRequest mergeRequest,
			ACDSTqlCallback callback) {
		this.compRequest = mergeRequest;
		this.callback = callback;
	}
	
	@Override
	public void run(IACDSBusinessService service) {
		
		try {
			service.sendRemoteCompTql(compRequest, new ACDSRemoteCallback.Stub()
					{

				@Override
				public void callback(ACDSBusinessResult businessResult)
						throws RemoteException {
					// A pop result carries its payload in syncMsg2 and is serialized as-is;
					// returning here keeps it away from the cast below, which expects the relation
					// result type.
					if (businessResult.resultType == ACDSBusinessResult.ON_POP_COMP_TQL_DATA){
						callback.onPopSuccess(compRequest.mode,
								JSON.toJSONString(businessResult.syncMsg2));
						return;
					}
					// Every non-pop result is handled as final, and its syncMsg2 must be an
					// ACDSBusinessRalationResult or this cast throws ClassCastException.
					ACDSBusinessRalationResult syncMsg2 = (ACDSBusinessRalationResult) businessResult.syncMsg2;
					if (!BusinessUtil.isBizSuccess(businessResult.resultCode)) {
						callback.onError(compRequest.tqlCompRequestJson, syncMsg2.error);
					} else {
						callback.onSuccess(
								JSON.toJSONString(syncMsg2.crosstab), 
								JSON.toJSONString(syncMsg2.groupCrosstabs));
					}
				}

			});
			
		} catch (RemoteException e) {
			// When the call itself fails, the caller still gets an error, code 4003, keyed by the
			// request JSON.
			callback.onError(compRequest.tqlCompRequestJson, new ACDSError(4003, "aidl错误", "调用 aidl方法异常"));
			ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ",e);
		}
	
		
	}

}

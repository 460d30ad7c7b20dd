/*
 * Declares one remote action in the need group. It takes a NeedOperateRequest and reports an
 * OperateResponse through the callback rather than a return value.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.NeedOperateRequest;
import com.taobao.need.acds.response.OperateResponse;

@RpcGroup(group = "need")
public interface INeedOperateService {
	/**
	 * remove need detail
	 */
	@RpcAction(action = "removeNeedDetail")
	void removeNeedDetailAcds(NeedOperateRequest request, ACDSRPCBizCallback<OperateResponse> callback);
}

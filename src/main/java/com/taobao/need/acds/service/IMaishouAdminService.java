/*
 * Declares one remote action in the need group. It takes a MaishouAdminRequest and delivers a
 * MaishouTaskResponse through the callback instead of returning it.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.admin.MaishouAdminRequest;
import com.taobao.need.acds.response.MaishouTaskResponse;

@RpcGroup(group = "need")
public interface IMaishouAdminService {
	@RpcAction(action = "renderMaishouTaskList")
	void renderMaishouTaskListAcds(MaishouAdminRequest params, ACDSRPCBizCallback<MaishouTaskResponse> callback);
}

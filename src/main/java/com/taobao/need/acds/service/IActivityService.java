/*
 * Declares one remote action in the need group. A caller passes a BpuRequest and gets an
 * ActivityResponse through the callback, because the method returns void.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.BpuRequest;
import com.taobao.need.acds.answer.response.ActivityResponse;

@RpcGroup(group = "need")
public interface IActivityService {
	@RpcAction(action = "publishVoucher")
	void publishVoucherAcds(BpuRequest request, ACDSRPCBizCallback<ActivityResponse> callback);
}

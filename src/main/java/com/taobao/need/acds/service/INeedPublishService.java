/*
 * Declares one remote action in the need group. A NeedPublishRequest goes in and a
 * NeedPublishResponse comes back through the callback, because the method returns void.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.NeedPublishRequest;
import com.taobao.need.acds.response.NeedPublishResponse;

@RpcGroup(group = "need")
public interface INeedPublishService {
	/**
	 * publish need detail
	 */
	@RpcAction(action = "publishNeedDetail")
	void publishNeedDetailAcds(NeedPublishRequest request, ACDSRPCBizCallback<NeedPublishResponse> callback);
}

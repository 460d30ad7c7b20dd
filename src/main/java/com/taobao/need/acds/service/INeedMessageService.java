/*
 * Declares two remote actions in the need group that take a NeedMessageRequest. One reports a
 * plain Boolean through its callback and the other a NeedMessageResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.NeedMessageRequest;
import com.taobao.need.acds.response.NeedMessageResponse;

@RpcGroup(group = "need")
public interface INeedMessageService {
	 @RpcAction(action = "inviteAnswer")
	 void inviteAnswerAcds(NeedMessageRequest request, ACDSRPCBizCallback<Boolean> callback);
	 
	 @RpcAction(action = "queryMessages")
	 void queryMessagesAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);
}

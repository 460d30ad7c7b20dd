/*
 * Declares seven remote actions in the need group. Six take a NeedMessageRequest, and
 * queryMessageBanner takes a MessageBannerRequest. Results arrive through typed callbacks: five
 * answer with NeedMessageResponse, one with NeedMessageGroupResponse and one with
 * MessageBannerResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.MessageBannerRequest;
import com.taobao.need.acds.request.NeedMessageRequest;
import com.taobao.need.acds.response.MessageBannerResponse;
import com.taobao.need.acds.response.NeedMessageGroupResponse;
import com.taobao.need.acds.response.NeedMessageResponse;

@RpcGroup(group = "need")
public interface INeedNewMessageService {
	 @RpcAction(action = "markMessagesReaded")
	 void markMessagesReadedAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);
	 
	 /**
	  * Returns the same NeedMessageResponse type as the mark-read, push-setting and not-disturb
	  * actions, so callers tell the results apart by which action they invoked.
	  */
	 @RpcAction(action = "queryAllMsgCnt")
	 void queryAllMsgCntAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);
	 
	 /**
	  * The only action in this interface whose request is not a NeedMessageRequest.
	  */
	 @RpcAction(action = "queryMessageBanner")
	 void queryMessageBannerAcds(MessageBannerRequest request, ACDSRPCBizCallback<MessageBannerResponse> callback);
	 
	 @RpcAction(action = "queryMessageGroups")
	 void queryMessageGroupsAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageGroupResponse> callback);
	 
	 @RpcAction(action = "queryNewMessages")
	 void queryNewMessagesAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);
	 
	 @RpcAction(action = "queryUserPushSetting")
	 void queryUserPushSettingAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);

	 @RpcAction(action = "userSetNotDisturb")
	 void userSetNotDisturbAcds(NeedMessageRequest request, ACDSRPCBizCallback<NeedMessageResponse> callback);
}

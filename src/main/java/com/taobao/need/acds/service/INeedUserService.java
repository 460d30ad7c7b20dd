/*
 * Declares twenty-three remote actions in the need group, each taking a NeedUserRequest and
 * answering through a typed callback. Nineteen report a NeedUserResponse, and the other four
 * report a Boolean, an Integer, a BaseUserDTO or a QRCodeResponse. Because every method shares the
 * parameter type, the methods are told apart only by name and action string.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.response.NeedUserResponse;
import com.taobao.need.acds.response.QRCodeResponse;

@RpcGroup(group = "need")
public interface INeedUserService {
	/**
	 * The Java name addRelationAcds is bound to the action addUserRelation. ISquareOperateService
	 * declares a method with the same name bound to addInterestRelation, so the two must not be
	 * confused.
	 */
	@RpcAction(action = "addUserRelation")
	void addRelationAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

	@RpcAction(action = "applyNeedUser")
	void applyNeedUserAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "checkAnswerPublish")
	void checkAnswerPublishAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

    /**
     * Answers with a bare Boolean, while checkNeedPublishV2 below takes the same request and
     * answers with a NeedUserResponse.
     */
    @RpcAction(action = "checkNeedPublish")
    void checkNeedPublishAcds(NeedUserRequest request, ACDSRPCBizCallback<Boolean> callback);
    
    @RpcAction(action = "checkNeedPublishV2")
    void checkNeedPublishV2Acds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

	@RpcAction(action = "checkNeedUser")
	void checkNeedUserAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "checkShareItemPublish")
	void checkShareItemPublishAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "editUserInfo")
	void editUserInfoAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

    @RpcAction(action = "initInterests4NewUser")
    void initInterests4NewUserAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "queryFans")
	void queryFansAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

	@RpcAction(action = "queryFavoritUsers")
	void queryFavoritUsersAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

	@RpcAction(action = "queryFollow")
	void queryFollowAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

    @RpcAction(action = "queryInterests")
    void queryInterestsAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

    @RpcAction(action = "queryInviteCatList")
    void queryInviteCatListAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);

	@RpcAction(action = "queryInviteList")
	void queryInviteListAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
    
	/**
	 * The callback type is a bare Integer rather than a response object.
	 */
	@RpcAction(action = "queryMessageCnt")
	void queryMessageCntAcds(NeedUserRequest request, ACDSRPCBizCallback<Integer> callback);

	@RpcAction(action = "queryRecommendUserList")
	void queryRecommendUserListAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	/**
	 * Delivers a BaseUserDTO directly, while queryUserV2 takes the same request and wraps its
	 * result in a NeedUserResponse.
	 */
	@RpcAction(action = "queryUser")
	void queryUserAcds(NeedUserRequest request, ACDSRPCBizCallback<BaseUserDTO> callback);

	@RpcAction(action = "queryUserQRCode")
	void queryUserQRCodeAcds(NeedUserRequest request, ACDSRPCBizCallback<QRCodeResponse> callback);

	@RpcAction(action = "queryUserTags")
	void queryUserTagsAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "queryUserV2")
	void queryUserV2Acds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	/**
	 * The Java name differs from the action string removeUserRelation, and ISquareOperateService
	 * uses the same method name for removeInterestRelation.
	 */
	@RpcAction(action = "removeUserRelation")
	void removeRelationAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
	
	@RpcAction(action = "updateInterests")
	void updateInterestsAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedUserResponse> callback);
}

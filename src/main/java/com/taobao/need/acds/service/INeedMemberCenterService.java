/*
 * Declares five remote actions in the need group. Each takes a MemberCenterRequest and reports a
 * NeedMemberCenterResponse through the callback. Because they share request and response types,
 * the five methods differ only in their method and action names.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.MemberCenterRequest;
import com.taobao.need.acds.response.NeedMemberCenterResponse;

@RpcGroup(group = "need")
public interface INeedMemberCenterService {
	/**
	 * Like the other methods here, returns nothing directly, and the outcome arrives later through
	 * the callback.
	 */
	@RpcAction(action = "applyCoupon")
	void applyCouponAcds(MemberCenterRequest params, ACDSRPCBizCallback<NeedMemberCenterResponse> callback);
	
	@RpcAction(action = "markShowAnimation")
	void markShowAnimationAcds(MemberCenterRequest params, ACDSRPCBizCallback<NeedMemberCenterResponse> callback);
	
	/**
	 * query member center info
	 */
	@RpcAction(action = "queryMemberCenterInfo")
	void queryMemberCenterInfoAcds(MemberCenterRequest params, ACDSRPCBizCallback<NeedMemberCenterResponse> callback);
	
	/**
	 * query member rights info
	 */
	@RpcAction(action = "queryMemberRightsInfo")
	void queryMemberRightsInfoAcds(MemberCenterRequest params, ACDSRPCBizCallback<NeedMemberCenterResponse> callback);
	
	/**
	 * query member speciality info
	 */
	@RpcAction(action = "queryMemberSpecialityInfo")
	void queryMemberSpecialityInfoAcds(MemberCenterRequest params, ACDSRPCBizCallback<NeedMemberCenterResponse> callback);
}

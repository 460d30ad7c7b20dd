/*
 * Declares two remote actions in the need group, both taking a SquareRenderRequest and reporting
 * an OperateResponse. Their Java names match two methods in INeedUserService, but here they are
 * bound to the different action strings addInterestRelation and removeInterestRelation.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.SquareRenderRequest;
import com.taobao.need.acds.response.OperateResponse;

@RpcGroup(group = "need")
public interface ISquareOperateService {
	@RpcAction(action = "addInterestRelation")
	void addRelationAcds(SquareRenderRequest request, ACDSRPCBizCallback<OperateResponse> callback);
	
	@RpcAction(action = "removeInterestRelation")
	void removeRelationAcds(SquareRenderRequest request, ACDSRPCBizCallback<OperateResponse> callback);
}

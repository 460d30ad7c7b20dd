/*
 * Declares three remote actions in the need group, each taking a BrandRequest and answering with
 * an untyped HashMap of String to Object through the callback.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.BrandRequest;

import java.util.HashMap;

@RpcGroup(group = "need")
public interface INeedBrandService {
	/**
	 * Callers read the result map by key, so they must agree with the provider on its keys.
	 */
	@RpcAction(action = "addCollect")
	void addCollectAcds(BrandRequest request, ACDSRPCBizCallback<HashMap<String,Object>> callback);

	@RpcAction(action = "brandListForBuyer")
	void brandListForBuyerAcds(BrandRequest request, ACDSRPCBizCallback<HashMap<String,Object>> callback);

	@RpcAction(action = "removeCollect")
	void removeCollectAcds(BrandRequest request, ACDSRPCBizCallback<HashMap<String,Object>> callback);
}

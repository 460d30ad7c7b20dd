/*
 * Declares three remote actions in the need group. One takes a TradeRelateRequest and two take an
 * ItemPublishRequest, and every result comes back through the callback.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.item.request.ItemPublishRequest;
import com.taobao.need.acds.item.response.ItemPublishResponse;
import com.taobao.need.acds.request.TradeRelateRequest;
import com.taobao.need.acds.response.OperateResponse;

@RpcGroup(group = "need")
public interface IBuyOperateService {
	@RpcAction(action = "operate")
	void operateAcds(TradeRelateRequest request, ACDSRPCBizCallback<OperateResponse> callback);
	
	/**
	 * Uses the same request type as renderPublishItem but answers with the general
	 * OperateResponse, not ItemPublishResponse.
	 */
	@RpcAction(action = "publishItem")
	void publishItemAcds(ItemPublishRequest request, ACDSRPCBizCallback<OperateResponse> callback);
	
	@RpcAction(action = "renderPublishItem")
	void renderPublishItemAcds(ItemPublishRequest request, ACDSRPCBizCallback<ItemPublishResponse> callback);
}

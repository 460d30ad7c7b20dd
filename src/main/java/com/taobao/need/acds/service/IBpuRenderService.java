/*
 * Declares seven remote actions in the need group, each taking a BpuRequest and delivering its
 * result through a typed callback instead of a return value. Three actions answer with
 * BpuDetailResponse, two with a raw HashMap of String to Object, one with BpuAnswerListResponse
 * and one with SellerBpuDetailResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.BpuRequest;
import com.taobao.need.acds.answer.response.BpuAnswerListResponse;
import com.taobao.need.acds.answer.response.BpuDetailResponse;
import com.taobao.need.acds.answer.response.SellerBpuDetailResponse;

import java.util.HashMap;

@RpcGroup(group = "need")
public interface IBpuRenderService {
	 @RpcAction(action = "checkUserCanBuy")
	 void checkUserCanBuyAcds(BpuRequest request, ACDSRPCBizCallback<BpuDetailResponse> callback);
	 
	 /**
	  * The result is an untyped map, so callers must know which keys and value types the provider
	  * puts in it. The same holds for renderBrandBpuListForBuyer.
	  */
	 @RpcAction(action = "operateBpuListForBuyer")
	 void operateBpuListForBuyerAcds(BpuRequest request, ACDSRPCBizCallback<HashMap<String,Object>> callback);
	 
	 @RpcAction(action = "renderBpuAnswers")
	 void renderBpuAnswersAcds(BpuRequest request, ACDSRPCBizCallback<BpuAnswerListResponse> callback);
	 
	 @RpcAction(action = "renderBpuDetail")
     void renderBpuDetailAcds(BpuRequest request, ACDSRPCBizCallback<BpuDetailResponse> callback);
	 
	 @RpcAction(action = "renderBrandBpuListForBuyer")
	 void renderBrandBpuListForBuyerAcds(BpuRequest request, ACDSRPCBizCallback<HashMap<String,Object>> callback);
	 
	 @RpcAction(action = "renderSamplePicDetail")
	 void renderSamplePicDetailAcds(BpuRequest request, ACDSRPCBizCallback<BpuDetailResponse> callback);
	 
	 @RpcAction(action = "renderSellerBpuDetail")
	 void renderSellerBpuDetailAcds(BpuRequest request, ACDSRPCBizCallback<SellerBpuDetailResponse> callback);
}

/*
 * Declares six remote actions in the need group, each taking a SquareRenderRequest and answering
 * through a typed callback. Three answer with SquareDetailResponse, two with SquareHomeResponse,
 * and renderInterestDetail answers with InterestDetailResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.SquareRenderRequest;
import com.taobao.need.acds.response.InterestDetailResponse;
import com.taobao.need.acds.response.SquareDetailResponse;
import com.taobao.need.acds.response.SquareHomeResponse;

@RpcGroup(group = "need")
public interface ISquareRenderService {

	@RpcAction(action = "renderActivityTopic")
	void renderActivityTopicAcds(SquareRenderRequest request, ACDSRPCBizCallback<SquareHomeResponse> callback);
	
	/**
	 * Shares SquareDetailResponse with renderMoreTag and renderSquare.
	 */
	@RpcAction(action = "renderAllTag")
	void renderAllTagAcds(SquareRenderRequest request, ACDSRPCBizCallback<SquareDetailResponse> callback);
	
	@RpcAction(action = "renderInterestDetail")
	void renderInterestDetailAcds(SquareRenderRequest request, ACDSRPCBizCallback<InterestDetailResponse> callback);

	@RpcAction(action = "renderMoreTag")
	void renderMoreTagAcds(SquareRenderRequest request, ACDSRPCBizCallback<SquareDetailResponse> callback);

	/**
	 * Answers with SquareHomeResponse, while renderSquare below takes the same request and answers
	 * with SquareDetailResponse.
	 */
	@RpcAction(action = "renderNewSquare")
	void renderNewSquareAcds(SquareRenderRequest request, ACDSRPCBizCallback<SquareHomeResponse> callback);

    @RpcAction(action = "renderSquare")
    void renderSquareAcds(SquareRenderRequest request, ACDSRPCBizCallback<SquareDetailResponse> callback);


}

/*
 * Declares seven remote actions in the need group. Six take a NeedTimeLineRenderRequest and answer
 * with NeedTimeLineRenderResponse, so one request and response shape serves the timeline and the
 * user list actions. renderDetail instead takes AbsNeedRequest and answers with
 * NeedDetailRenderResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.AbsNeedRequest;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.need.acds.response.NeedDetailRenderResponse;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;

@RpcGroup(group = "need")
public interface INeedRenderService {
	/**
	 * Takes AbsNeedRequest, unlike the six list actions below, which take
	 * NeedTimeLineRenderRequest.
	 */
	@RpcAction(action = "renderDetail")
	void renderDetailAcds(AbsNeedRequest request, ACDSRPCBizCallback<NeedDetailRenderResponse> callback);

	@RpcAction(action = "renderTimeLineList")
	void renderTimeLineListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);
	
    @RpcAction(action = "renderUserAnswerList")
    void renderUserAnswerListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);
    
    /**
     * The action name keeps the spelling Favorit, matching the Java method name.
     */
    @RpcAction(action = "renderUserFavoritAnswerList")
    void renderUserFavoritAnswerListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);
    
    @RpcAction(action = "renderUserNeedList")
    void renderUserNeedListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);

    /**
     * Differs from renderUserAnswerList only in its action and method name, since the parameter
     * and callback types are the same.
     */
    @RpcAction(action = "renderUserPersonAnswerList")
    void renderUserPersonAnswerListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);
    
    @RpcAction(action = "renderUserPersonNeedList")
    void renderUserPersonNeedListAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback);
}

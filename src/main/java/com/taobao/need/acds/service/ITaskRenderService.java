/*
 * Declares three remote actions in the need group, each reporting a TaskDetailResponse through the
 * callback. renderNeedTimeLine takes a NeedTimeLineRenderRequest, and the other two take
 * AbsNeedRequest.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.request.AbsNeedRequest;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.need.acds.response.TaskDetailResponse;

@RpcGroup(group = "need")
public interface ITaskRenderService {
	@RpcAction(action = "renderNeedTimeLine")
	void renderNeedTimeLineAcds(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<TaskDetailResponse> callback);
	
	/**
	 * Has the same parameter and callback types as renderTaskPage, so the two differ only by
	 * method and action name.
	 */
	@RpcAction(action = "renderTaskList")
	void renderTaskListAcds(AbsNeedRequest request, ACDSRPCBizCallback<TaskDetailResponse> callback);

	@RpcAction(action = "renderTaskPage")
	void renderTaskPageAcds(AbsNeedRequest request, ACDSRPCBizCallback<TaskDetailResponse> callback);
}

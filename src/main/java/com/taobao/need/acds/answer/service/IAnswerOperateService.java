/*
 * Declares remote operations on answers and comments in the need group. Each method returns
 * nothing and passes an OperateResponse to the supplied callback. Removing and sharing an answer
 * take an AbsAnswerRequest, and removing a comment takes the comment list request type.
 */
package com.taobao.need.acds.answer.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.AbsAnswerRequest;
import com.taobao.need.acds.answer.request.AnswerCommentListRequest;
import com.taobao.need.acds.response.OperateResponse;

/**
 * The publish and render interfaces use the same group value, and none of their action strings
 * repeats one used here.
 */
@RpcGroup(group = "need")
public interface IAnswerOperateService {

    /**
     * 删除回答详情
     */
    @RpcAction(action = "removeAnswerDetail")
    void removeAnswerDetailAcds(AbsAnswerRequest request, ACDSRPCBizCallback<OperateResponse> callback);

    /**
     * 分享回答
     */
    @RpcAction(action = "shareAnswer")
    void shareAnswerAcds(AbsAnswerRequest request, ACDSRPCBizCallback<OperateResponse> callback);

    /**
     * 删除评论
     */
    @RpcAction(action = "removeComment")
    void removeCommentAcds(AnswerCommentListRequest request, ACDSRPCBizCallback<OperateResponse> callback);

}

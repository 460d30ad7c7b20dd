/*
 * Declares the remote calls that publish answers and comments and that check an answer's item and
 * pictures. Every method is void and reports its outcome through the typed callback. The two
 * publish calls return an AnswerPublishResponse, both checks return an AnswerTagResponse, and
 * comment publishing returns an AnswerCommentResponse. Both publish calls and both checks take the
 * same AnswerPublishRequest.
 */
package com.taobao.need.acds.answer.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.AnswerCommentListRequest;
import com.taobao.need.acds.answer.request.AnswerPublishRequest;
import com.taobao.need.acds.answer.response.AnswerCommentResponse;
import com.taobao.need.acds.answer.response.AnswerTagResponse;
import com.taobao.need.acds.response.AnswerPublishResponse;

/**
 * In each method of this interface and the other two answer service interfaces, the action string
 * is the Java method name without its Acds suffix. A new call should keep that pairing.
 */
@RpcGroup(group = "need")
public interface IAnswerPublishService {

    /**
	 * 发布回答到标签
	 */
    @RpcAction(action = "publishAnswer2Tag")
    void publishAnswer2TagAcds(AnswerPublishRequest request, ACDSRPCBizCallback<AnswerPublishResponse> callback);

    /**
     * 发布回答
     */
    @RpcAction(action = "publishAnswer")
    void publishAnswerAcds(AnswerPublishRequest request, ACDSRPCBizCallback<AnswerPublishResponse> callback);

    /**
     * 校验商品
     */
    @RpcAction(action = "checkItem")
    void checkItemAcds(AnswerPublishRequest request, ACDSRPCBizCallback<AnswerTagResponse> callback);

    /**
     * 校验回答图片
     */
    @RpcAction(action = "checkAnswerPic")
    void checkAnswerPicAcds(AnswerPublishRequest request, ACDSRPCBizCallback<AnswerTagResponse> callback);

    /**
     * 发布评论
     */
    @RpcAction(action = "publishComment")
    void publishCommentAcds(AnswerCommentListRequest request, ACDSRPCBizCallback<AnswerCommentResponse> callback);

}

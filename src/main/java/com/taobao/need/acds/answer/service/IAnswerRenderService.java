/*
 * Declares the read-side remote calls that build answer views: one answer card, a list of answer
 * cards, an answer's items, one user's answer pictures, a comment list and a comment map. Each
 * call is void and hands its result to the callback, whose type parameter fixes the response
 * shape. The comment list reuses AnswerCommentResponse from the publish interface. The single-card
 * call is the only one whose request type comes from the shared request package rather than the
 * answer package.
 */
package com.taobao.need.acds.answer.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.answer.request.AbsAnswerRequest;
import com.taobao.need.acds.answer.request.AnswerCardListRequest;
import com.taobao.need.acds.answer.request.AnswerCommentListRequest;
import com.taobao.need.acds.answer.request.AnswerItemListRequest;
import com.taobao.need.acds.answer.request.AnswerPicListRequest;
import com.taobao.need.acds.answer.response.AnswerCardDetailResponse;
import com.taobao.need.acds.answer.response.AnswerCardListResponse;
import com.taobao.need.acds.answer.response.AnswerCommentResponse;
import com.taobao.need.acds.answer.response.AnswerItemListResponse;
import com.taobao.need.acds.answer.response.AnswerPicListResponse;
import com.taobao.need.acds.request.AnswerDetailRenderRequest;

import java.util.List;
import java.util.Map;

/**
 * getCommentMapAcds is the only call here whose callback receives a plain Map from String keys to
 * lists of String instead of a response object. It is also the only one that takes the general
 * AbsAnswerRequest.
 */
@RpcGroup(group = "need")
public interface IAnswerRenderService {

    /**
     * 单个回答详情
     */
    @RpcAction(action = "renderAnswerCard")
    void renderAnswerCardAcds(AnswerDetailRenderRequest request, ACDSRPCBizCallback<AnswerCardDetailResponse> callback);

    /**
     * 回答列表
     */
    @RpcAction(action = "renderAnswerList")
    void renderAnswerListAcds(AnswerCardListRequest request, ACDSRPCBizCallback<AnswerCardListResponse> callback);

    /**
     * 回答的商品列表
     */
    @RpcAction(action = "renderAnswerItemList")
    void renderAnswerItemListAcds(AnswerItemListRequest request, ACDSRPCBizCallback<AnswerItemListResponse> callback);

    /**
     * 某用户的回答图片
     */
    @RpcAction(action = "renderAnswerPicsByUser")
    void renderAnswerPicsByUserAcds(AnswerPicListRequest request, ACDSRPCBizCallback<AnswerPicListResponse> callback);

    /**
     * 评论列表
     */
    @RpcAction(action = "renderAnswerComment")
    void renderAnswerCommentAcds(AnswerCommentListRequest request,
                                 ACDSRPCBizCallback<AnswerCommentResponse> callback);

    /**
     * 评论映射
     */
    @RpcAction(action = "getCommentMap")
    void getCommentMapAcds(AbsAnswerRequest request, ACDSRPCBizCallback<Map<String, List<String>>> callback);
}

/*
 * Declares nine remote actions in the need group, each delivering its result through a typed
 * callback. Most take a NeedSearchRequest, while getBuyerOrderItems takes a NeedUserRequest and
 * getRecommendKeywords takes three separate arguments. Seven answer with NeedSearchResponse, and
 * two, getRecommendKeywords and searchBrands, answer with RecommendWordResponse.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.dto.KeywordDTO;
import com.taobao.need.acds.request.NeedSearchRequest;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.response.NeedSearchResponse;
import com.taobao.need.acds.response.RecommendWordResponse;

@RpcGroup(group = "need")
public interface INeedSearchService {
    @RpcAction(action = "getBuyerOrderItems")
    void getBuyerOrderItemsAcds(NeedUserRequest request, ACDSRPCBizCallback<NeedSearchResponse> callback);

    @RpcAction(action = "getHotKeywords")
    void getHotKeywordsAcds(NeedSearchRequest request, ACDSRPCBizCallback<NeedSearchResponse> callback);

    /**
     * Takes the page size, user id and keyword as separate arguments instead of one request
     * object. Integer and Long are reference types, so a caller can pass null for either.
     */
    @RpcAction(action = "getRecommendKeywords")
    void getRecommendKeywordsAcds(Integer pageSize, Long userId, KeywordDTO keyWord, ACDSRPCBizCallback<RecommendWordResponse> callback);

    @RpcAction(action = "searchAll")
    void searchAllAcds(NeedSearchRequest req, ACDSRPCBizCallback<NeedSearchResponse> callback);

    @RpcAction(action = "searchBpu")
    void searchBpuAcds(NeedSearchRequest request, ACDSRPCBizCallback<NeedSearchResponse> callback);

    @RpcAction(action = "searchBpuList")
    void searchBpuListAcds(NeedSearchRequest request, ACDSRPCBizCallback<NeedSearchResponse> callback);

    /**
     * Uses the same request type as the other searches but answers with RecommendWordResponse, the
     * type that getRecommendKeywords also uses.
     */
    @RpcAction(action = "searchBrands")
    void searchBrandsAcds(NeedSearchRequest request, ACDSRPCBizCallback<RecommendWordResponse> callback);

    @RpcAction(action = "searchCategory")
    void searchCategoryAcds(NeedSearchRequest req, ACDSRPCBizCallback<NeedSearchResponse> callback);

    @RpcAction(action = "searchNeeds")
    void searchNeedsAcds(NeedSearchRequest request, ACDSRPCBizCallback<NeedSearchResponse> callback);

}

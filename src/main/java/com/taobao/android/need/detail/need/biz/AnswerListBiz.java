/*
 * Pages through the answer cards of one need for the base list machinery. The constructor builds a
 * request at offset 1 that filters by an answer id. prepareRequest resets the offset before a
 * fresh load, and doRequest sends the request to the answer render service. handleResponse copies
 * the offset the server returns back into the same request, so the next call continues from there.
 * A null or empty card list marks the last page and leaves the offset as it was.
 */
package com.taobao.android.need.detail.need.biz;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.request.AnswerCardListRequest;
import com.taobao.need.acds.answer.response.AnswerCardListResponse;
import com.taobao.need.acds.answer.service.IAnswerRenderService;

import java.io.Serializable;
import java.util.List;

public class AnswerListBiz extends BaseListBiz {

    /**
     * Treats a null card list and an empty one alike, as the end of the data.
     */
    protected boolean hasNoAnswers(AnswerCardListResponse response) {
        return response.getAnswerCards() == null || response.getAnswerCards().isEmpty();
    }

    protected List<AnswerCardDTO> getAnswerCards(AnswerCardListResponse response) {
        return response.getAnswerCards();
    }

    /**
     * The cursor moves only when cards came back, so an empty page cannot shift it.
     */
    protected void applyResponseOffset(AnswerCardListRequest request, AnswerCardListResponse response) {
        if (!hasNoAnswers(response)) {
            if (request != null) {
                request.setOffset(response.getOffset());
            }
        }
    }

    /**
     * Returns the cursor to 1, the same starting offset the constructor sets.
     */
    protected void resetOffset(AnswerCardListRequest request) {
        if (request != null) {
            request.setOffset(1);
        }
    }

    protected void requestAnswerCards(AnswerCardListRequest request,
                                      ACDSRPCBizCallback<AnswerCardListResponse> callback) {
        NeedServiceUtils.instance(IAnswerRenderService.class).renderAnswerListAcds(request, callback);

    }

    public AnswerListBiz(long needId, long answerId) {
        AnswerCardListRequest request = new AnswerCardListRequest();
        request.setNeedId(needId);
        request.setOffset(1);
        request.setFilterAnswerId(answerId);
        setRequest(request);
    }
    /**
     * Changes the shared request in place, including resetting the offset to 1. A reload is needed
     * for the new ids to take effect.
     */
    public void updateRequestIds(long needId, long answerId){
        ((AnswerCardListRequest)request).setNeedId(needId);
        ((AnswerCardListRequest)request).setOffset(1);
        ((AnswerCardListRequest)request).setFilterAnswerId(answerId);
    }

    @Override
    protected boolean isLastPage(Serializable response) {
        return hasNoAnswers((AnswerCardListResponse) response);
    }

    @Override
    protected List parseItems(Serializable response) {
        return getAnswerCards((AnswerCardListResponse) response);
    }

    @Override
    protected void prepareRequest(Serializable request) {
        resetOffset((AnswerCardListRequest)request);
    }

    @Override
    protected void handleResponse(Serializable request, final Serializable response) {
        applyResponseOffset((AnswerCardListRequest) request, (AnswerCardListResponse)response);
    }


    @Override
    protected void doRequest(Serializable request, ACDSRPCBizCallback callback) {
        requestAnswerCards((AnswerCardListRequest)request, (ACDSRPCBizCallback<AnswerCardListResponse>)callback);
    }

    @Override
    protected ACDSRPCBizCallback<AnswerCardListResponse> createCallback(){
        return new AnswerListCallback(this);
    }

}

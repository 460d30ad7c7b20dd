/*
 * Pages through a user's need list, always requesting type 1, using a single
 * NeedTimeLineRenderRequest as the cursor. The constructor and prepareRequest put the cursor at
 * its starting values. handleResponse advances it from each non-empty response. isLastPage is true
 * when the feeds are null or empty. ownList decides both the service call and how many cursor
 * fields take part.
 */
package com.taobao.android.need.homepage.timeline;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.need.acds.dto.AllTimeLineDTO;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;
import com.taobao.need.acds.service.INeedRenderService;

import java.io.Serializable;
import java.util.List;

/**
 * 首页需求列表业务逻辑
 */
public class NeedTimelineBiz extends BaseListBiz {

    /**
     * Fixed at construction. When true, the list is read with renderUserNeedListAcds and paged by
     * timeStamp, actionTimeStamp, actionId and needId. When false, renderUserPersonNeedListAcds is
     * used and only timeStamp advances.
     */
    boolean ownList = true;

    public NeedTimelineBiz(long userId, boolean ownList) {
        NeedTimeLineRenderRequest request = new NeedTimeLineRenderRequest();
        request.setUserId(userId);
        request.setNeedId(0L);
        request.setType(1);
        request.setTimeStamp(0);
        this.ownList = ownList;
        // For another user's list, needId stays at 0 and the action fields are never set.
        if(this.ownList){
            request.setActionTimeStamp(0);
            request.setActionId(0);
        }
        setRequest(request);
    }

    public void updateUserId(long userId) {
        NeedTimeLineRenderRequest request = (NeedTimeLineRenderRequest) getRequest();
        request.setUserId(userId);
    }

    @Override
    protected boolean isLastPage(Serializable response) {
        return isFeedsEmpty((NeedTimeLineRenderResponse) response);
    }

    @Override
    protected List parseItems(Serializable response) {
        return extractFeeds((NeedTimeLineRenderResponse) response);
    }

    protected boolean isFeedsEmpty(NeedTimeLineRenderResponse response) {
        return response.getFeeds() == null || response.getFeeds().isEmpty();
    }

    @Override
    protected ACDSRPCBizCallback<NeedTimeLineRenderResponse> createCallback() {
        return new NeedTimelineCallback(this);
    }

    @Override
    protected void prepareRequest(Serializable request) {
        if (request != null) {
            resetRequest((NeedTimeLineRenderRequest) request);
        }
    }

    protected List<AllTimeLineDTO> extractFeeds(NeedTimeLineRenderResponse response) {
        // May return null when the response has no feeds; isLastPage reports such a page as the
        // last.
        return response.getFeeds();
    }

    protected void applyResponseToRequest(NeedTimeLineRenderRequest request, NeedTimeLineRenderResponse response) {
        // Empty pages leave the cursor unchanged. For example, an own-list response with needId 57
        // and timeStamp 1000 puts both values on the request, so the next fetch sends them.
        if (!isFeedsEmpty(response) && request != null) {
            request.setTimeStamp(response.getTimeStamp());
            if(this.ownList) {
                request.setActionTimeStamp(response.getActionTimeStamp());
                request.setActionId(response.getActionId());
                request.setNeedId(response.getNeedId());
            }
        }
    }

    protected void resetRequest(NeedTimeLineRenderRequest request) {
        if (request != null) {
            request.setNeedId(0L);
            request.setType(1);
            request.setTimeStamp(0);
            if (this.ownList) {
                request.setActionTimeStamp(0);
                request.setActionId(0);
            }
        }
    }

    @Override
    protected void doRequest(Serializable request, ACDSRPCBizCallback callback) {
        fetchNeeds((NeedTimeLineRenderRequest) request, callback);
    }

    @Override
    protected void handleResponse(Serializable request, Serializable response) {
        applyResponseToRequest((NeedTimeLineRenderRequest) request, (NeedTimeLineRenderResponse) response);
    }

    protected void fetchNeeds(NeedTimeLineRenderRequest request,
                              ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback) {

        if(this.ownList){
            NeedServiceUtils.instance(INeedRenderService.class).renderUserNeedListAcds(request, callback);
        }else{
            NeedServiceUtils.instance(INeedRenderService.class).renderUserPersonNeedListAcds(request, callback);
        }

    }
}

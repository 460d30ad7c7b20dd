/*
 * Pages through a user's answer timeline using a single NeedTimeLineRenderRequest that acts as a
 * cursor. The constructor and prepareRequest set the cursor fields to zero for a fresh load.
 * handleResponse copies the cursor from each non-empty response into the request for the next
 * page. isLastPage is true when the feeds are null or empty. listType chooses both the service
 * call and which cursor fields are used.
 */
package com.taobao.android.need.homepage.timeline;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.feeds.biz.FeedsItemDTO;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;
import com.taobao.need.acds.service.INeedRenderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页业务逻辑
 * 自己的主页加载自己回答的，别人的主页加载别人回答的
 */
public class HomepageTimelineBiz extends BaseListBiz {
    /**
     * The constructor always overwrites this initial 3. Values 0 to 2, and 3 for the session
     * user's own id, call renderUserAnswerListAcds. A value of 3 for another user calls
     * renderUserPersonAnswerListAcds, and 4 calls renderUserFavoritAnswerListAcds.
     */
    private int listType =3;
    public HomepageTimelineBiz(long userId, int listType) {
        this.listType = listType;
        NeedTimeLineRenderRequest request = new NeedTimeLineRenderRequest();
        request.setUserId(userId);
        request.setActionTimeStamp(0);
        request.setActionId(0);
        // Type 4 never sets timeStamp, whether here, on reset or when advancing the cursor.
        if(listType!=4){
            request.setTimeStamp(0);
        }
        if(this.listType == 3){
            // Only another user's type 3 timeline also carries needId in the cursor; the session
            // user's own timeline leaves it unset.
            if(request.getUserId()!= UserSession.INSTANCE.getUserId()){
                request.setNeedId(0L);
                request.setTimeStamp(0);
            }
        }
        setRequest(request);
    }

    public void updateUserId(long userId) {
        // Only the user id changes and the paging cursors stay as they are. For type 3, comparing
        // this id with the session user can switch both the service called and the cursor fields.
        NeedTimeLineRenderRequest request = (NeedTimeLineRenderRequest) getRequest();
        request.setUserId(userId);
    }

    @Override
    protected boolean isLastPage(Serializable response) {
        return isFeedsEmpty((NeedTimeLineRenderResponse) response);
    }

    @Override
    protected List parseItems(Serializable response) {
        return toFeedsList((NeedTimeLineRenderResponse) response);
    }

    protected boolean isFeedsEmpty(NeedTimeLineRenderResponse response) {
        return response.getFeeds() == null || response.getFeeds().isEmpty();
    }

    @Override
    protected ACDSRPCBizCallback<NeedTimeLineRenderResponse> createCallback() {
        return new TimelineCallback(this);
    }

    @Override
    protected void prepareRequest(Serializable request) {
        if (request != null) {
            resetRequest((NeedTimeLineRenderRequest) request);
        }
    }

    /**
     * Each page becomes a single FeedsItemDTO holding the raw feed list, so each page adds exactly
     * one item. For example, 20 feeds give a list of size 1.
     */
    protected List<FeedsItemDTO> toFeedsList(NeedTimeLineRenderResponse response) {
        List<FeedsItemDTO> list = new ArrayList<>();
        FeedsItemDTO feedsItemDTO = new FeedsItemDTO();
        feedsItemDTO.allTimeLineDTOList = response.getFeeds();
        list.add(feedsItemDTO);
        return list;
    }

    protected void applyResponseToRequest(NeedTimeLineRenderRequest request, NeedTimeLineRenderResponse response) {
        // An empty page leaves the cursor unchanged, and isLastPage reports that page as the last.
        if (!isFeedsEmpty(response) && request != null)
        {
            request.setActionTimeStamp(response.getActionTimeStamp());
            request.setActionId(response.getActionId());
            if(listType!=4){
                request.setTimeStamp(response.getTimeStamp());
            }
            if(this.listType == 3){
                if(request.getUserId() != UserSession.INSTANCE.getUserId()){
                    request.setNeedId(response.getNeedId());
                    request.setTimeStamp(response.getTimeStamp());
                }
            }
        }
    }

    protected void resetRequest(NeedTimeLineRenderRequest request) {
        if (request != null) {
            request.setActionTimeStamp(0);
            request.setActionId(0);
            if(listType!=4){
                request.setTimeStamp(0);
            }
            if(this.listType == 3){
                if(request.getUserId() != UserSession.INSTANCE.getUserId()){
                    request.setNeedId(0L);
                    request.setTimeStamp(0);
                }
            }
        }
    }

    @Override
    protected void doRequest(Serializable request, ACDSRPCBizCallback callback) {
        fetchTimeline((NeedTimeLineRenderRequest) request, callback);
    }

    protected void fetchTimeline(NeedTimeLineRenderRequest request,
                              ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback) {
        // Any other listType matches no case and sends no request, so the callback is never
        // invoked.
        switch (listType){
            case 0:
            case 1:
            case 2:
                NeedServiceUtils.instance(INeedRenderService.class).renderUserAnswerListAcds(request, callback);
                break;
            case 3:
                if(request.getUserId()==UserSession.INSTANCE.getUserId()) {
                    NeedServiceUtils.instance(INeedRenderService.class).renderUserAnswerListAcds(request, callback);
                }else{
                    NeedServiceUtils.instance(INeedRenderService.class).renderUserPersonAnswerListAcds(request, callback);
                }
                break;
            case 4:
                NeedServiceUtils.instance(INeedRenderService.class).renderUserFavoritAnswerListAcds(request, callback);
        }
    }

    @Override
    protected void handleResponse(Serializable request, Serializable response) {
        applyResponseToRequest((NeedTimeLineRenderRequest) request, (NeedTimeLineRenderResponse) response);
    }
}

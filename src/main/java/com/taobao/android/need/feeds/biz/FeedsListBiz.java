/*
 * Paged loader for the home timeline, built on BaseListBiz. A single NeedTimeLineRenderRequest is
 * kept and reused: prepareRequest zeroes its recommendation offsets, doRequest sends it to the
 * render service, and handleResponse copies the offsets the server returns back into it so the
 * next request continues from there. Each response becomes one FeedsItemDTO with the feeds and an
 * optional banner header, and an empty feed list marks the last page.
 */
package com.taobao.android.need.feeds.biz;

import android.text.TextUtils;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.feeds.vm.FeedsEntry;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.BannerDTO;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.need.acds.response.NeedTimeLineRenderResponse;
import com.taobao.need.acds.service.INeedRenderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedsListBiz extends BaseListBiz {
    /**
     * Starts with zeroed offsets and firstOpen set, so the first request carries no paging
     * position.
     */
    public FeedsListBiz(long loginUserId) {
        NeedTimeLineRenderRequest request = new NeedTimeLineRenderRequest();
        request.setUserId(loginUserId);

        // reset offsets.
        request.setRecommendUserOffset(0);
        request.setRecommendNeedOffset(0);
        request.setRecommendNeedOffset2(0);
        request.setRecommendTagOffset(0);
        request.setRecommendTimeStamp(0L);
        request.setFirstOpen(true);

        setRequest(request);
    }

    /**
     * Changes only the user on the stored request; offsets keep their current values.
     */
    public void updateUserId(long userId) {
        ((NeedTimeLineRenderRequest)getRequest()).setUserId(userId);
    }

    @Override
    protected void doRequest(Serializable request, ACDSRPCBizCallback callback) {
        fetchTimeLine((NeedTimeLineRenderRequest) request, callback);
    }

    @Override
    protected void handleResponse(Serializable request, Serializable response) {
        updateOffsets((NeedTimeLineRenderRequest) request, (NeedTimeLineRenderResponse) response);
    }

    @Override
    protected boolean isLastPage(Serializable response) {
        return isFeedsEmpty((NeedTimeLineRenderResponse) response);
    }

    @Override
    protected List parseItems(Serializable response) {
        return buildFeedItems((NeedTimeLineRenderResponse) response);
    }

    @Override
    protected void prepareRequest(Serializable request) {
        resetOffsets((NeedTimeLineRenderRequest) request);
    }

    /**
     * Null and empty both count as empty; this drives both the last-page check and whether offsets
     * advance.
     */
    protected boolean isFeedsEmpty(NeedTimeLineRenderResponse response) {
        return  (response.getFeeds() == null || response.getFeeds().isEmpty());
    }

    protected List<FeedsItemDTO> buildFeedItems(NeedTimeLineRenderResponse response) {
        // Uses the stored request, not a parameter: after the first parsed page every later
        // request goes out with firstOpen false, and resetOffsets never sets it back.
        if(request != null) {
            ((NeedTimeLineRenderRequest) request).setFirstOpen(false);
        }

        List<FeedsItemDTO> feedsItemDTOList = new ArrayList<>();
        FeedsItemDTO feedsItemDTO = new FeedsItemDTO();
        // Exactly one item is returned per response, even when feeds are null or empty; the feed
        // list reference is stored as is.
        feedsItemDTO.allTimeLineDTOList = response.getFeeds();
        BannerDTO bannerDTO = response.getGuideBanner();
        if(bannerDTO != null){
            FeedsEntry.FeedHeader feedHeader = new FeedsEntry.FeedHeader();
            // When SSO v2 is supported, the banner's backup picture is used as the header image
            // instead of its main picture.
            if(SsoLogin.isSupportTBSsoV2(NeedApplication.sApplication.getApplicationContext())){
                feedHeader.imageUrl = bannerDTO.getBakPicUrl();
            }else {
                feedHeader.imageUrl = bannerDTO.getPicUrl();
            }

            feedHeader.order = bannerDTO.getIndex();
            feedsItemDTO.loginItem = feedHeader;
        }

        feedsItemDTOList.add(feedsItemDTO);
        return feedsItemDTOList;
    }

    protected void updateOffsets(NeedTimeLineRenderRequest request, NeedTimeLineRenderResponse response) {
        // Offsets advance only for a page that had feeds: if a page returns recommendNeedOffset
        // 20, the next request sends 20, and an empty page after it keeps 20.
        if (!isFeedsEmpty(response) && request != null) {
            request.setRecommendNeedOffset(response.getRecommendNeedOffset());
            request.setRecommendNeedOffset2(response.getRecommendNeedOffset2());
            request.setRecommendTagOffset(response.getRecommendTagOffset());
            request.setRecommendUserOffset(response.getRecommendUserOffset());
            request.setRecommendTimeStamp(response.getRecommendTimeStamp());
        }
    }

    protected void resetOffsets(NeedTimeLineRenderRequest request){

        // An invalid session that still has a stored login token triggers Login.login(false)
        // before the offsets are reset.
        if(!Login.checkSessionValid() && !TextUtils.isEmpty(Login.getLoginToken())){
            Login.login(false);
        }


        // Zeroes the same offsets as the constructor but leaves firstOpen and the user id
        // untouched.
        if(request != null) {
            request.setRecommendUserOffset(0);
            request.setRecommendNeedOffset(0);
            request.setRecommendNeedOffset2(0);
            request.setRecommendTagOffset(0);
            request.setRecommendTimeStamp(0L);
        }
    }

    protected void fetchTimeLine(NeedTimeLineRenderRequest request, ACDSRPCBizCallback<NeedTimeLineRenderResponse> callback) {
        INeedRenderService service = NeedServiceUtils.instance(INeedRenderService.class);
        service.renderTimeLineListAcds(request, callback);
    }

    @Override
    protected ACDSRPCBizCallback<NeedTimeLineRenderResponse> createCallback() {
        return new RenderCallback(this);
    }
}

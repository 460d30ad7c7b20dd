/*
 * Turns timeline results held by the list biz into UserNeedItem rows for a need list, and handles
 * taps on those rows. extract walks the biz items and builds, for each one, count labels, a first
 * picture URL, an ownership label, a keyword title and the need's ids. onClick later reads
 * mDataList by adapter position, so it relies on the row order that extract produced. The page
 * type given at construction only decides the tracking values sent when a card opens the need
 * detail screen.
 */
package com.taobao.android.need.homepage.vm;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.homepage.timeline.NeedTimelineBiz;
import com.taobao.android.need.homepage.ui.UserNeedFragment;
import com.taobao.android.need.homepage.ui.UserNeedRecyclerAdapter;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.AllTimeLineDTO;
import com.taobao.need.acds.dto.NeedDTO;
import com.taobao.need.acds.request.NeedTimeLineRenderRequest;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserNeedListVM extends BaseListVM<UserNeedItem, BaseListBiz> implements UserNeedRecyclerAdapter.OnElementClickListener {

    /**
     * Page kinds passed to the constructor. onClick maps each kind to its tracking pair, and any
     * other value keeps the "Need"/"need.1" defaults.
     */
    public static final int TYPE_PAGE_I_NEED_ALL = 0;
    public static final int TYPE_PAGE_I_NEED = 1;
    public static final int TYPE_PAGE_HELP = 2;
    public static final int TYPE_PAGE_RMD = 3;
    public static final int TYPE_PAGE_NOREPLY = 4;
    public static final int TYPE_PAGE_INVITE = 5;

    /**
     * Overwritten by the constructor and read only in onClick.
     */
    private int pageType = TYPE_PAGE_I_NEED_ALL;

    public UserNeedListVM(BaseListBiz biz, Fragment host, int type) {
        super(biz, host);
        pageType = type;
    }

    /**
     * Forwards the id to the timeline biz only when the host is a UserNeedFragment, and other
     * hosts ignore the call. In that case mBiz must be a NeedTimelineBiz, or the cast fails.
     */
    public void updateUserId(long userId){
        if(mHost instanceof UserNeedFragment){
            ((NeedTimelineBiz)mBiz).updateUserId(userId);
        }
    }

    @Override
    protected List<UserNeedItem> extract(BaseListBiz biz) {
        List<UserNeedItem> listItems = new ArrayList<UserNeedItem>();
        List bizItems = biz.getItems();
        // A null item list yields an empty result rather than null.
        if (bizItems != null) {
            for (Object item : bizItems) {
                // Every biz item must be an AllTimeLineDTO that carries a need, because info below
                // is used without a null check.
                AllTimeLineDTO dto = (AllTimeLineDTO) item;

                UserNeedItem userNeedItem = new UserNeedItem();

                // A "waiting_questions" reason takes precedence over ownership when needText is
                // chosen below.
                userNeedItem.recommended = TextUtils.equals(dto.getReason(), "waiting_questions");

                NeedDTO info = dto.getNeed();

                // Both counts are passed as format arguments to string resources, so a reply count
                // of 3 fills the placeholder in R.string.answer with 3.
                userNeedItem.replyCountText = NeedApplication.sApplication.getString(R.string.answer, info.getReplyCount());

                userNeedItem.needCountText = NeedApplication.sApplication.getString(R.string.also_need, info.getNeedCount());

                userNeedItem.desc = info.getDesc();

                // Only the first picture is shown. With a null or empty picture list, picUrl stays
                // unset.
                if (info.getPics() != null && !info.getPics().isEmpty()) {
                    userNeedItem.picUrl = NeedServiceUtils.parseImgUrl(info.getPics().get(0).getPath());
                }

                // Login's user id arrives as a string and is parsed so it can be compared with the
                // need's numeric owner id.
                boolean isMine = (info.getUserId() == ParseUtils.parseLong(Login.getUserId()));

                // needText stays unset when the owner or the request is missing.
                if (info.getOwner() != null && biz.getRequest() != null) {
                    if (userNeedItem.recommended) {

                        userNeedItem.needText = info.getOwner().getUserNick() + "想要";

                    } else if (isMine) {//如果这个需求是自己的需求

                        userNeedItem.needText = NeedApplication.sApplication.getString(R.string.i_want);

                    } else {//如果需求不是自己的(ta的需求)

                        // At this point the need belongs to someone else, so the label depends on
                        // whose timeline was requested. If the request's user id equals the
                        // session user, the viewer is on their own timeline. The request must be a
                        // NeedTimeLineRenderRequest.
                        if (((NeedTimeLineRenderRequest) biz.getRequest()).getUserId() == UserSession.INSTANCE.getUserId()) {//如果ta就是自己

                            userNeedItem.needText = NeedApplication.sApplication.getString(R.string.i_also_need);

                        } else {

                            userNeedItem.needText = NeedApplication.sApplication.getString(R.string.ta_want);

                        }
                    }
                }

                // Keywords are joined with no separator except after the second-to-last one. For
                // ["a", "b", "c"], index 1 equals size - 2, giving "ab 的 c", and ["a", "b"] gives
                // "a 的 b". A single keyword gets no separator because size - 2 is -1, and a null
                // or empty list gives an empty title.
                StringBuilder sb = new StringBuilder();
                List<String> keywords = info.getKeyWords();
                if (keywords != null) {
                    int size = keywords.size();
                    for (int index = 0; index < size; index++) {
                        if (index == size - 2) {
                            sb.append(keywords.get(index)).append(" 的 ");
                        } else {
                            sb.append(keywords.get(index));
                        }
                    }
                }

                userNeedItem.title = sb.toString();

                // needId and userId are the values onClick passes to the detail screen.
                userNeedItem.needId = info.getNeedId();

                userNeedItem.userId = info.getUserId();

                listItems.add(userNeedItem);
            }
        }
        return listItems;
    }

    @Override
    public void onClick(View view, int position) {
        // The position comes from the adapter, which counts header views, so subtracting the
        // header count maps it onto mDataList. Hosts of any other type keep the raw position.
        TRecyclerView recyclerView = null;
        if (mHost instanceof BaseListFragment) {
            recyclerView = ((BaseListFragment) mHost).getRecyclerView();
        } else if (mHost instanceof BaseListNoSwipeFragment) {
            recyclerView = ((BaseListNoSwipeFragment) mHost).getRecyclerView();
        }
        if (recyclerView != null) {
            position -= recyclerView.getHeaderViewsCount();
        }

        // Only card taps are handled, and taps on other views are ignored.
        switch (view.getId()) {
            case R.id.feed_cardview:
                UserNeedItem uni = mDataList.get(position);

                // Defaults used when the host is not an SpmHelper or the page type matches no
                // case.
                String spm = "Need";
                String spmB = "need.1";
                if (mHost instanceof SpmHelper) {
                    switch (pageType) {
                        case TYPE_PAGE_I_NEED:
                            spm = "Need";
                            spmB = "need.1";
                            break;
                        case TYPE_PAGE_HELP:
                            spm = "Taneed";
                            spmB = "fans.1";
                            break;
                        case TYPE_PAGE_RMD:
                            spm = "Taneed";
                            spmB = "recommend.1";
                            break;
                        case TYPE_PAGE_NOREPLY:
                            spm = "Taneed";
                            spmB = "noreply.1";
                            break;
                        case TYPE_PAGE_I_NEED_ALL:
                            spm = "Need";
                            spmB = "need.1";
                            break;
                        case TYPE_PAGE_INVITE:
                            spm = "Taneed";
                            spmB = "invite.1";
                            break;
                    }

                    // The host's own spm part is combined with the page's spmB and handed to
                    // NeedUtils.fromSpm before the detail screen starts.
                    String spmE = ((SpmHelper) mHost).selfSpm();
                    NeedUtils.fromSpm(NeedUtils.spmArea(spmE, spmB));
                    NeedDetailActivity.start(mHost.getContext(), uni.needId, uni.userId, 0);
                }else{
                    // Without an SpmHelper host, no spm area is set and the click is reported
                    // under "Need".
                    spm = "Need";
                    NeedDetailActivity.start(mHost.getContext(), uni.needId, uni.userId, 0);
                }

                // Reported for every card tap, with the need id and the current session user id.
                TBS.Ctrl.ctrlClicked(CT.Button, spm, "need_id=" + uni.needId, "user_id=" + UserSession.INSTANCE.getUserId());

                break;
        }
    }
}

/*
 * Converts the list result of a feed business object into display entries for a recycler, and
 * handles clicks on those entries. extract reads the timeline list and an optional login header
 * from the first FeedsItemDTO, maps each server type through convertType, and fills the matching
 * FeedsEntry part: answer, banner, user card or tag section. onClick turns the adapter position
 * into a data index by subtracting the recycler's header views, then routes by view id to detail
 * activities, to the optimistic toggle methods, or to click tracking. The toggles change the entry
 * and call adapter.notifyItemChanged before the remote request, so setAdapter has to run before
 * the first toggle click. On a home-page reload, onSuccess can request mission tips, which may add
 * a header view and shift later click positions.
 */
package com.taobao.android.need.feeds.vm;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.business.interact.InteractApi;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.detail.tag.TagDetailActivity;
import com.taobao.android.need.feeds.biz.FeedsItemDTO;
import com.taobao.android.need.feeds.biz.FeedsListBiz;
import com.taobao.android.need.feeds.biz.FeedsMissionTipsConfig;
import com.taobao.android.need.feeds.ui.FeedsRecyclerAdapter;
import com.taobao.android.need.feeds.widget.FeedsMissionTipsView;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.homepage.timeline.HomepageTimelineBiz;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.login4android.Login;
import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.AllTimeLineDTO;
import com.taobao.need.acds.dto.AnswerTagDTO;
import com.taobao.need.acds.dto.BannerDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.NeedDTO;
import com.taobao.need.acds.dto.SmallTowerDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.request.SquareRenderRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.need.acds.service.ISquareOperateService;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc: 信息流数据处理层，展示层对接
 */
public class FeedsVM extends BaseListVM<FeedsEntry, BaseListBiz> implements FeedsRecyclerAdapter.OnElementClickListener {

    /**
     * Page kinds held in pageType. pageType is copied into every AnswerInfo, picks the spm area
     * and the detail activity in openAnswer, and limits mission tips to the home page.
     */
    public static final int TYPE_PAGE_HOME = 0;
    public static final int TYPE_PAGE_HOST = 1;
    public static final int TYPE_PAGE_MY = 2;
    public static final int TYPE_PAGE_RMD = 3;
    public static final int TYPE_PAGE_LIKE = 4;

    /**
     * Package-visible and null until setAdapter is called. All three toggle methods call
     * notifyItemChanged on it.
     */
    FeedsRecyclerAdapter adapter;
    /**
     * Created on every showMissionTips call, replacing the previous view, and used by
     * removeMissionTips to detach the header.
     */
    private FeedsMissionTipsView missionTipsView;
    /** 0-主页，1-别人，2-我的，3-推荐，4-喜欢 **/
    private int pageType = TYPE_PAGE_HOME;

    /**
     * Uses the home page type when none is given.
     */
    public FeedsVM(BaseListBiz biz, Fragment fragment) {
        this(biz, fragment, TYPE_PAGE_HOME);
    }

    /**
     * pageType is stored as given; only TYPE_PAGE_HOME, TYPE_PAGE_RMD and TYPE_PAGE_LIKE get
     * special handling in this class.
     */
    public FeedsVM(BaseListBiz biz, Fragment fragment, int pageType) {
        super(biz, fragment);
        this.pageType = pageType;
    }

    /**
     * Passes the user id to the business object when it is one of the two known timeline types.
     * Any other business type ignores the call.
     */
    public void setFeedId(long id) {
        if (mBiz instanceof FeedsListBiz) {
            ((FeedsListBiz)mBiz).updateUserId(id);
        } else if (mBiz instanceof HomepageTimelineBiz) {
            ((HomepageTimelineBiz)mBiz).updateUserId(id);
        }
    }

    /**
     * Only the first element of biz.getItems() is read, cast to FeedsItemDTO. A null or empty
     * list, or a null first element, gives an empty result, and so does a null timeline list.
     */
    @Override
    protected List<FeedsEntry> extract(BaseListBiz biz) {
        List<FeedsEntry> feeds = new ArrayList<>();

        List<AllTimeLineDTO> results = null;
        FeedsEntry.FeedHeader mission = null;
        // Both the timeline list and the mission header come from the same first item, so one
        // check guards both reads.
        if (biz.getItems() != null && !biz.getItems().isEmpty() && biz.getItems().get(0) != null) {
            results = ((FeedsItemDTO)biz.getItems().get(0)).allTimeLineDTOList;
            mission = ((FeedsItemDTO)biz.getItems().get(0)).loginItem;
        }

        if (results != null) {
            for (AllTimeLineDTO entry : results) {
                FeedsEntry item = new FeedsEntry();
                // Any server type convertType doesn't map falls to FEEDS_NEED and is built as an
                // answer entry. Answer entries with at least one reply are later re-tagged as
                // FEEDS_NEED_SIGLE or FEEDS_NEED_DOUBLE.
                item.feedType = convertType(entry.getType());

                // Tracking fields are copied for every entry kind, and every TBS click event in
                // onClick and openAnswer sends them back.
                item.scm = entry.getScm();
                item.pvid = entry.getPvid();
                item.matchType = entry.getMatchType();
                item.index = entry.getIndex();

                // Answer entries start as FEEDS_NEED. They keep that type, with replies left null,
                // only when the server sends no reply cards.
                if (item.feedType == FeedsEntry.FEEDS_NEED) {
                    FeedsEntry.AnswerInfo info = new FeedsEntry.AnswerInfo();
                    info.pageType = pageType;
                    NeedDTO need = entry.getNeed();
                    // A missing need leaves the AnswerInfo defaults: zero ids and counts, and
                    // false flags.
                    if (need != null) {
                        info.keywords = need.getKeyWordsJson();
                        info.liked = need.isNeeded();
                        info.likeCount = need.getNeedCount();
                        info.replyCount = need.getReplyCount();
                        info.needId = need.getNeedId();
                        info.needUserId = need.getUserId();
                        info.virtualNeed = need.isVirtualNeed();
                    }
                    if (entry.getTag() != null)
                        info.tagId = entry.getTag().getTagId();
                    List<AnswerCardDTO> cards = entry.getReplys();
                    // Only the first card supplies the reply counters and the caption, while the
                    // first two cards become reply items below.
                    if (cards != null && cards.size() > 0) {
                        AnswerCardDTO reply = cards.get(0);
                        if (reply != null) {
                            info.replyLikeCount = reply.getLikeCount();
                            info.replyLiked = reply.isLiked();
                            info.replyCommentCount = reply.getCommentCount();
                            // ownReply is true only when the reply owner's id equals the logged-in
                            // user id, both read as longs.
                            info.ownReply = (reply.getOwner() != null && reply.getOwner().getUserId() == ParseUtils.parseLong(Login.getUserId()));
                        }
                        // Server-supplied reason text always wins. Otherwise the caption is chosen
                        // from the raw server type, not the converted feed type. Types other than 5,
                        // 6, 7 and 9 leave reason unset.
                        if (!TextUtils.isEmpty(entry.getReason())) {
                            info.reason = entry.getReason();
                        } else if (reply != null) {
                            switch (entry.getType()) {
                                case 5:
                                    // Case 5: when the viewer wrote the reply, the caption is a
                                    // timestamp with "推荐了". Otherwise it is the first related
                                    // account's nick plus " 推荐了". With no usable related account,
                                    // name stays "" and the caption is just " 推荐了".
                                    String name = "";
                                    if (ParseUtils.parseLong(Login.getUserId()) == reply.getUserId()) {
                                        info.reason = NeedUtils.timeStamp(reply.getTime(), "推荐了");
                                    } else {
                                        if (entry.getRelatedAccounts() != null && !entry.getRelatedAccounts().isEmpty() && entry.getRelatedAccounts().get(0) != null) {
                                            name = entry.getRelatedAccounts().get(0).getUserNick();
                                        }
                                        info.reason = name + " 推荐了";
                                    }
                                    break;
                                case 6:
                                    // Case 6: when the viewer already liked the reply, the caption
                                    // is the entry time stamped with "赞过". Otherwise it is the
                                    // reply's like count, for example 12 gives "12人觉得这条推荐很赞".
                                    info.reason = info.replyLiked ? NeedUtils.timeStamp(entry.getTime(), "赞过")
                                            : reply.getLikeCount() + "人觉得这条推荐很赞";
                                    break;
                                case 7:
                                    info.reason = "要要君猜你感兴趣";
                                    break;
                                case 9:
                                    info.reason = NeedUtils.timeStamp(reply.getTime(), "推荐了");
                                    break;
                            }
                        } else {
                            // Reached only when the first card is null; the generic caption is
                            // used whatever the server type.
                            info.reason = "要要君猜你感兴趣";
                        }

                        info.replies = new ArrayList<>();
                        // At most two replies are shown. With two or more cards the entry becomes
                        // FEEDS_NEED_DOUBLE with two reply items, otherwise FEEDS_NEED_SIGLE with one. Any cards
                        // past the second are ignored.
                        if (1 < cards.size()) {
                            item.feedType = FeedsEntry.FEEDS_NEED_DOUBLE;
                            info.replies.add(toReplyItem(cards.get(0)));
                            info.replies.add(toReplyItem(cards.get(1)));
                        } else {
                            item.feedType = FeedsEntry.FEEDS_NEED_SIGLE;
                            info.replies.add(toReplyItem(cards.get(0)));
                        }
                    }

                    // imageUrls is always non-null for answer entries, holding one icon per reply
                    // account in server order.
                    info.imageUrls = new ArrayList<>();
                    if (entry.getReplyAccounts() != null) {
                        for (BaseUserDTO user : entry.getReplyAccounts())
                            info.imageUrls.add(user.getUserIcon());
                    }

                    item.answer = info;
                } else if (item.feedType == FeedsEntry.FEEDS_BANNER) {
                    FeedsEntry.TagInfo info = new FeedsEntry.TagInfo();
                    // Only the first banner is used. Its action URL is stored in actionUrl, and a card
                    // click opens it through UriRouter.
                    BannerDTO banner = entry.getBanners().get(0);
                    // The banner picture passes through parseImgUrl, and the banner description
                    // becomes the card title.
                    info.iconUrl = NeedServiceUtils.parseImgUrl(banner.getPicUrl());
                    info.name = banner.getDesc();
                    info.actionUrl = banner.getActionUrl();
                    item.tagInfo = info;
                } else if (item.feedType == FeedsEntry.FEEDS_USER) {
                    FeedsEntry.FeedCard info = new FeedsEntry.FeedCard();
                    // A suggested-account card reads all its display data from the single
                    // suggested account.
                    BaseUserDTO user = entry.getSuggestAccount();
                    List<SmallTowerDTO> tags = user.getSmallTowerList();
                    if (tags != null && !tags.isEmpty()) {
                        // Only the first small tower becomes the card's tag, shown in black style.
                        info.tagStyle = RichTagView.Tag.convertToBlackTag(tags.get(0));
                    }
                    info.userIcon = user.getUserIcon();
                    info.userNick = user.getUserNick();
                    info.desc = user.getDesc();
                    // Falls back to the member widget's default level when the big tower or its
                    // level is missing.
                    info.level = user.getBigTowerDTO() != null && user.getBigTowerDTO().getLevel() != null
                            ? user.getBigTowerDTO().getLevel() : MemberLevelImageView.Companion.defaultLevel();
                    info.followed = user.isFollowed();
                    info.twoWay = user.isTwoway();
                    info.fansCount = user.getFansCnt();
                    info.replyCount = user.getReplyCount();
                    info.likeGetCount = user.getLikeGetCount();

                    List<String> urls = new ArrayList<>();
                    List<AnswerTileDTO> pics = entry.getSuggestPics();
                    if (pics != null && !pics.isEmpty()) {
                        for (AnswerTileDTO pic : pics) {
                            // Suggested pictures are normalised with parseImgUrl here, while tag
                            // sections below keep the raw path.
                            urls.add(NeedServiceUtils.parseImgUrl(pic.getPath()));
                        }
                        // picUrls stays unset when there are no suggested pictures.
                        if (!urls.isEmpty()) {
                            info.picUrls = urls;
                        }
                    }

                    info.userId = user.getUserId();
                    item.card = info;
                } else if (item.feedType == FeedsEntry.FEEDS_TAG) {
                    FeedsEntry.FeedSection info = new FeedsEntry.FeedSection();
                    // Tag sections read the entry's tag, and each suggested picture becomes one
                    // SectionItem carrying the need and answer ids that tag_cell clicks open.
                    InterestDTO tag = entry.getTag();
                    info.name = tag.getName();
                    info.followed = tag.isFollowed();
                    info.needCount = tag.getNeedCount();
                    info.followCount = tag.getFollowCount();
                    info.recommendCount = tag.getRecommendCount();
                    List<FeedsEntry.FeedSection.SectionItem> items = new ArrayList<>();
                    List<AnswerTileDTO> pics = entry.getSuggestPics();
                    // items is set only when the picture list is non-null. An empty list still
                    // gives an empty, non-null items list.
                    if (pics != null) {
                        for (AnswerTileDTO pic : pics) {
                            FeedsEntry.FeedSection.SectionItem sectionItem = new FeedsEntry.FeedSection.SectionItem();
                            sectionItem.picPath = pic.getPath();
                            sectionItem.answerId = pic.getAnswerId();
                            sectionItem.needId = pic.getNeedId();
                            if (pic.getTagInfo() != null)
                                sectionItem.brand = pic.getTagInfo().getBrand();
                            items.add(sectionItem);
                        }
                        info.items = items;
                    }
                    info.tagId = tag.getTagId();
                    item.section = info;
                } else {
                    continue;
                }

                feeds.add(item);
            }
            // Inserts the login header at mission.order only when that index is inside the built
            // list. With 5 entries, order 3 puts it at index 3 and moves the old entries 3 and 4
            // to 4 and 5; order 5 or more skips it, as does a header without an image.
            if (mission != null && mission.imageUrl != null && feeds.size() > mission.order) {
                FeedsEntry info = new FeedsEntry();
                // FEEDS_LOGIN marks the mission header. A card click on it starts SSO login.
                info.feedType = FeedsEntry.FEEDS_LOGIN;
                info.header = mission;
                feeds.add(mission.order, info);
            }
        }

        return feeds;
    }

    /**
     * Builds one reply row from a card. A null card gives an empty NeedInfo. Picture, caption,
     * bought flag and tag details come from the first tile only; without a usable first tile they
     * stay unset.
     */
    private FeedsEntry.NeedInfo toReplyItem(AnswerCardDTO card) {
        FeedsEntry.NeedInfo item = new FeedsEntry.NeedInfo();
        if (card != null) {
            List<AnswerTileDTO> tiles = card.getPics();
            if (tiles != null && !tiles.isEmpty() && tiles.get(0) != null) {
                AnswerTileDTO tile = tiles.get(0);
                item.picPath= tile.getPath();
                String content = card.getContent();
                // A null content leaves item.content unset and an empty one sets "". Other text is
                // trimmed and placed into one of two string resources, chosen by whether the tile
                // was bought.
                if (null != content) {
                    if (TextUtils.isEmpty(content))
                        item.content = "";
                    else if (tile.isBuy())
                        item.content = NeedApplication.sApplication.getString(R.string.feed_has_buy_space_placeholder, content.trim());
                    else
                        item.content = NeedApplication.sApplication.getString(R.string.feed_space_placeholder, content.trim());
                }
                item.bought = tile.isBuy();
                AnswerTagDTO tag = tile.getTagInfo();
                if (tag != null) {
                    item.brand = tag.getBrand();
                    item.location = tag.getLocation();
                    item.locationPic = tag.getLocationPic();
                    item.tagName = tag.getName();
                }
            }
            BaseUserDTO user = card.getOwner();
            if (user != null) {
                item.userIcon = user.getUserIcon();
                item.userNick = user.getUserNick();
            }
            // replyId is copied whenever the card exists, and openAnswer reads it to open the
            // chosen reply.
            item.replyId = card.getReplyId();
            item.userId = card.getUserId();
        }

        return item;
    }

    /**
     * position is the adapter position, which counts the recycler's header views. Data lookups use
     * pos, while toggles get the raw position for notifyItemChanged. Example: with one
     * mission-tips header, a click at position 4 reads data entry 3. A host of neither fragment
     * type subtracts nothing.
     */
    @Override
    public void onClick(View view, int position) {
        TRecyclerView rv = null;
        if (mHost instanceof BaseListFragment) {
            rv = ((BaseListFragment)mHost).getRecyclerView();
        } else if (mHost instanceof BaseListNoSwipeFragment) {
            rv = ((BaseListNoSwipeFragment)mHost).getRecyclerView();
        }

        int pos = position - (null == rv ? 0 : rv.getHeaderViewsCount());
        int id = view.getId();
        Context context = mHost.getContext();

        FeedsEntry item = getDataList().get(pos);

        switch (id) {
            case R.id.info_avatar:
                // The avatar's tag holds a layout id that tells a suggested-account card from an
                // answer entry, so the same avatar id opens a different user.
                if (R.id.feeds_account == (int)view.getTag()) {
                    if (mHost instanceof SpmHelper) {
                        NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "need.account"));
                    }
                    HomepageActivity.start(context, item.card.userId);
                } else if (R.id.feeds_answer == (int)view.getTag()) {
                    if (mHost instanceof SpmHelper) {
                        NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "need.account"));
                    }
                    // The answer avatar opens the first reply owner's homepage.
                    HomepageActivity.start(context, item.answer.replies.get(0).userId);

                    TBS.Ctrl.ctrlClicked(CT.Button, "AnswerAccount",
                            "user_id=" + item.answer.replies.get(0).userId,
                            "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                }
                break;

            case R.id.info_need_btn:
                if (item.answer != null) {
                    // Only answer entries react; other entry kinds have no AnswerInfo.
                    toggleNeedLike(item.answer, position);
                    TBS.Ctrl.ctrlClicked(CT.Button, "FollowNeed",
                            "need_id=" + item.answer.needId,
                            "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                }
                break;

            case R.id.info_follow:
                // Only user cards have a FeedCard, so the follow button does nothing on other
                // entries.
                if (item.card != null) {
                    toggleFollowAccount(item.card, view, position);
                    TBS.Ctrl.ctrlClicked(CT.Button, "FollowRecommendAccount",
                            "user_id=" + item.card.userId,
                            "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                }
                break;

            case R.id.tv_tag:
                if (mHost instanceof SpmHelper) {
                    NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper) mHost).selfSpm(), "need.tag"));
                }
                // The tag view carries the tag id as a string, and it is parsed to a long before
                // the tag detail opens.
                TagDetailActivity.Companion.startWithTagId(context, ParseUtils.parseLong((String) view.getTag()));

                TBS.Ctrl.ctrlClicked(CT.Button, "NeedTag",
                        "tag_id=" + view.getTag(),
                        "need_id=" + item.answer.needId,
                        "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                break;

            case R.id.feed_cardview:
                if (null != item) {
                    switch (item.feedType) {
                        // Single and double answer cards fall through to the same branch and open
                        // the first reply. FEEDS_NEED entries without replies match no case, so a
                        // card click on them does nothing.
                        case FeedsEntry.FEEDS_NEED_SIGLE:

                        case FeedsEntry.FEEDS_NEED_DOUBLE:
                            openAnswer(context, item, 0);
                            break;

                        case FeedsEntry.FEEDS_BANNER:
                            // Banner clicks are routed only when an action URL was stored. A null
                            // or empty URL opens nothing and is not tracked.
                            if (item.tagInfo != null && item.tagInfo.actionUrl != null && !TextUtils.isEmpty(item.tagInfo.actionUrl)) {
                                UriRouter.invokeByUri(Uri.parse(item.tagInfo.actionUrl), context, true);
                                TBS.Ctrl.ctrlClicked(CT.Button, "Banner",
                                        "url=" + item.tagInfo.actionUrl,
                                        "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                            }
                            break;

                        case FeedsEntry.FEEDS_USER:
                            if (mHost instanceof SpmHelper) {
                                NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "daren.1"));
                            }
                            HomepageActivity.start(context, item.card.userId);
                            break;

                        case FeedsEntry.FEEDS_TAG:
                            // With an spm host and at least one picture, the tag detail opens on
                            // the first picture's need with answer id 0; otherwise it opens with
                            // only the tag id.
                            if (mHost instanceof SpmHelper && item.section.items.size() > 0) {
                                NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "tag.1"));
                                TagDetailActivity.Companion.startWithIds(context, item.section.tagId, item.section.items.get(0).needId, 0L);
                            } else {
                                TagDetailActivity.Companion.startWithTagId(context, item.section.tagId);
                            }
                            break;

                        case FeedsEntry.FEEDS_LOGIN:
                            // The login card starts SSO login through the host's activity rather
                            // than opening a detail page.
                            NeedServiceUtils.trySsoLogin(mHost.getActivity());
                            TBS.Ctrl.ctrlClicked(CT.Button, "LoadingBanner");
                            break;
                    }
                }
                break;

            // The two answer rows pick reply index 0 or 1 in item.answer.replies; index 1 exists
            // only on FEEDS_NEED_DOUBLE entries.
            case R.id.rl_answer_0:
                openAnswer(context, item, 0);
                break;

            case R.id.rl_answer_1:
                openAnswer(context, item, 1);
                break;

            case R.id.tag_cell:
                // The cell's tag holds the index of the picture in item.section.items, which
                // selects the need and answer ids to open.
                int item_index = (int) view.getTag();
                if (mHost instanceof SpmHelper) {
                    NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "tag.1"));
                }
                TagDetailActivity.Companion.startWithIds(context, item.section.tagId,
                        item.section.items.get(item_index).needId,
                        item.section.items.get(item_index).answerId);

                TBS.Ctrl.ctrlClicked(CT.Button, "TagPic",
                        "tag_id=" + item.section.tagId,
                        "answer_id=" + item.section.items.get(item_index).answerId,
                        "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                break;

            case R.id.tv_is_interested:
                if (item.section != null) {
                    // Only tag sections react; the follow-tag button does nothing on other
                    // entries.
                    toggleFollowTag(item.section, view, position);
                    TBS.Ctrl.ctrlClicked(CT.Button, "FollowTag",
                            "tag_id=" + item.section.tagId,
                            "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
                }
                break;

            case R.id.account_cell_pic:
                if (mHost instanceof SpmHelper) {
                    NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), "need.account"));
                }
                HomepageActivity.start(context, item.card.userId);
                break;
        }
    }

    /**
     * position here is the reply index inside item.answer.replies, not a list position.
     */
    private void openAnswer(Context context, FeedsEntry item, int position) {
        if (null != item) {
            if (mHost instanceof SpmHelper) {
                // The spm area is "need.pic" on the home page and "answer.1" on every other page.
                NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper)mHost).selfSpm(), pageType == TYPE_PAGE_HOME ? "need.pic" : "answer.1"));
            }
            // Recommend and like pages, and virtual needs, go to the answer
            // detail. Other pages go to the need detail, which also needs the need owner's id.
            if (pageType == TYPE_PAGE_RMD || pageType == TYPE_PAGE_LIKE || item.answer.virtualNeed) {
                // Only this branch ignores the need owner's id.
                AnswerDetailActivity.Companion.start(context, item.answer.needId, item.answer.replies.get(position).replyId);
            } else {
                NeedDetailActivity.start(context, item.answer.needId, item.answer.needUserId, item.answer.replies.get(position).replyId);
            }

            TBS.Ctrl.ctrlClicked(CT.Button, "Answer",
                    "answer_id=" + item.answer.replies.get(position).replyId,
                    "need_id=" + item.answer.needId,
                    "scm=" + item.scm, "pvid=" + item.pvid, "match_type=" + item.matchType, "index=" + item.index);
        }
    }

    /**
     * Must be set before any toggle runs, since every toggle redraws its row through this adapter.
     */
    public void setAdapter(FeedsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Optimistic follow toggle: the view stops taking clicks, the card's state flips and its row
     * is redrawn, then the request is sent. The previous twoWay value is saved before it is
     * cleared, so the callback can act on the old state.
     */
    private void toggleFollowAccount(final FeedsEntry.FeedCard item, final View view, final int position) {
        view.setClickable(false);

        final boolean followed;
        if (!item.followed) {
            followed = true;
        } else {
            followed = false;
        }

        final boolean twoWay = item.twoWay;
        // twoWay is cleared whichever way the toggle goes, so the card never shows a mutual follow
        // while a request is pending.
        item.twoWay = false;
        item.followed = followed;
        adapter.notifyItemChanged(position);

        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(item.userId);
        request.setLoginUserId(ParseUtils.parseLong(Login.getUserId()));

        // The callback gets the card, the new followed value, the old twoWay value, the row
        // position and the disabled view.
        UserToggleCallback callback = new UserToggleCallback(this, item, followed, twoWay, position, view);
        // A card that is now followed sends addRelation; otherwise removeRelation. Both requests
        // carry the target user and the logged-in user id.
        if (followed) {
            NeedServiceUtils.instance(INeedUserService.class).addRelationAcds(request, NeedServiceUtils.wrap(callback));
        } else {
            NeedServiceUtils.instance(INeedUserService.class).removeRelationAcds(request, NeedServiceUtils.wrap(callback));
        }
    }

    /**
     * Same optimistic pattern as account follow. The tag's followed state and its follow count
     * are adjusted by one before the server confirms.
     */
    private void toggleFollowTag(final FeedsEntry.FeedSection item, final View view, final int position) {
        // tagId is captured before the state changes and is the only field the request carries.
        final long tagId = item.tagId;

        // Clicks stay disabled here; the view is handed to OperateCallback together with the
        // section and position.
        view.setClickable(false);
        item.followed = !item.followed;
        if (item.followed) {
            item.followCount++;
        } else {
            item.followCount--;
        }
        adapter.notifyItemChanged(position);

        SquareRenderRequest request = new SquareRenderRequest();
        request.setTagId(tagId);

        ACDSRPCBizCallback callback = NeedServiceUtils.wrap(new OperateCallback(this, view, item, position));
        // The request follows the new state: an unfollowed tag sends removeRelation, a followed
        // one sends addRelation.
        if (!item.followed) {
            NeedServiceUtils.instance(ISquareOperateService.class).removeRelationAcds(request, callback);
        } else {
            NeedServiceUtils.instance(ISquareOperateService.class).addRelationAcds(request, callback);
        }
    }

    /**
     * Optimistic need like. For example, an unliked need with likeCount 10 becomes liked with 11,
     * is redrawn, and then calls addNeed(needId, needUserId, 0). Unliking drops it back to 10 and
     * calls removeNeed with the need id only. NeedLikeCallback gets the same info object and row
     * position.
     */
    private void toggleNeedLike(final FeedsEntry.AnswerInfo item, final int position) {
        // The ids are read before the flip.
        final long needId = item.needId;
        final long userId = item.needUserId;

        item.liked = !item.liked;
        if (item.liked) {
            item.likeCount++;
        } else {
            item.likeCount--;
        }
        adapter.notifyItemChanged(position);

        NeedLikeCallback callback = new NeedLikeCallback(this, item, position);
        InteractApi api = new InteractApi(callback);
        if (!item.liked) {
            api.removeNeed(needId, 0);
        } else {
            api.addNeed(needId, userId, 0);
        }
    }

    // 将服务端类型转换为本地定义类型
    private int convertType(int type) {
        // Mapping: 4 to FEEDS_USER (suggested account), 8 to FEEDS_TAG (tag section), 100 to
        // FEEDS_BANNER. Every other type becomes FEEDS_NEED, an answer entry.
        int feedType = FeedsEntry.FEEDS_NEED;

        switch (type) {
            case 4:
                feedType = FeedsEntry.FEEDS_USER;
                break;

            case 8:
                feedType = FeedsEntry.FEEDS_TAG;
                break;

            case 100:
                feedType = FeedsEntry.FEEDS_BANNER;
                break;
        }

        return feedType;
    }

    /**
     * MissionCallback is given this VM, and submitting the config starts the mission request.
     */
    private void requestMissions() {
        FeedsMissionTipsConfig config = new FeedsMissionTipsConfig(new MissionCallback(this));
        config.submitMission();
    }

    /**
     * Detaches the tips header only when a tips view was created and the recycler has at least one
     * header. The host is cast to BaseListFragment without a type check.
     */
    final void removeMissionTips() {
        if (null != missionTipsView && null != ((BaseListFragment)mHost).getRecyclerView()
                && ((BaseListFragment)mHost).getRecyclerView().getHeaderViewsCount() > 0) {
            ((BaseListFragment)mHost).getRecyclerView().removeHeaderView(missionTipsView);
        }
    }

    /**
     * Builds a new tips view from the JSON. Only active tips are shown, and the header is added
     * only when the recycler exists and the view has no parent yet, so the same view is never
     * attached twice.
     */
    void showMissionTips(final JSONObject data) {
        missionTipsView = new FeedsMissionTipsView(mHost.getContext());
        FeedsMissionTipsView.FeedsMissionTipsInfo info = FeedsMissionTipsView.FeedsMissionTipsInfo.FeedsMissionTipsInfoFactory.fromJson(data);
        if (info.isActive()) {
            missionTipsView.setMissionTipsInfo(info, new TipsClickAction(this, info));
            if (null != ((BaseListFragment)mHost).getRecyclerView() && missionTipsView.getParent() == null) {
                ((BaseListFragment)mHost).getRecyclerView().addHeaderView(missionTipsView);
            }
        }
    }

    /**
     * After the base success handling, mission tips are requested only on a home-page reload in a
     * BaseListFragment whose recycler exists and has no headers yet, and only if tips were not
     * marked today. The zero-header check keeps a second tips header from being added.
     */
    @Override
    public void onSuccess() {
        super.onSuccess();
        if (!FeedsMissionTipsConfig.MissionTipsHelper.wasMarkedToday()
                && mHost instanceof BaseListFragment
                && ((BaseListFragment)mHost).getRecyclerView() != null
                && ((BaseListFragment)mHost).getRecyclerView().getHeaderViewsCount() == 0
                && isReload()) {
            if (pageType == TYPE_PAGE_HOME) {
                requestMissions();
            }
        }
    }

}

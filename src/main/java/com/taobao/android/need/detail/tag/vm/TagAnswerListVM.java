/*
 * Turns tag-page timeline data into answer cards for a list and handles taps on those cards. The
 * base list model calls extract with a TagDetailData, and each ReplayTimeLineDTO reply becomes one
 * TagAnswerItem with up to nine auction tiles. onClick maps each tapped adapter position to a data
 * index and then navigates, logs a click, or changes the item at once. The adapter is told to
 * redraw the changed row. Likes go through InteractBusiness, which reports back to this class, and
 * onError restores the like fields when a request fails.
 */
package com.taobao.android.need.detail.tag.vm;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.business.interact.InteractBusiness;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.helper.SpmUtils;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.CommonUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.detail.tag.data.TagDetailData;
import com.taobao.android.need.detail.tag.ui.TagAnswerViewHolder;
import com.taobao.android.need.detail.vm.AnswerItem;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.login4android.Login;
import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.ReplayTimeLineDTO;
import com.taobao.need.acds.dto.SmallTowerDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.request.SquareRenderRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class TagAnswerListVM extends BaseListVM<TagAnswerItem, TagDetailData> implements TagAnswerViewHolder.OnElementClickListener, IRemoteBaseListener {
    /**
     * Holds the adapter set by bindAdapter; onClick and onError use it to redraw rows, so it must
     * be bound before either runs.
     */
    RecyclerView.Adapter mAdapter;
    private InteractBusiness mInteractBusiness;

    public TagAnswerListVM(TagDetailData dataProvider, Fragment host) {
        super(dataProvider, host);
        // This instance is the listener, so results of praise and cancelPraise come back to
        // onSuccess, onSystemError and onError here.
        mInteractBusiness = new InteractBusiness(this);
    }

    @Override
    protected List<TagAnswerItem> extract(TagDetailData data) {
        List<TagAnswerItem> rst = null;
        List<ReplayTimeLineDTO> originData = data.getTimeLineList();
        if (originData != null) {
            int len = originData.size();
            AnswerCardDTO answer;
            rst = new ArrayList<>(len);
            for (int i = 0; i < len; ++i) {
                ReplayTimeLineDTO item = originData.get(i);
                if (item != null) {
                    answer = item.getReply();
                    if (answer != null) {
                        BaseUserDTO user = answer.getOwner();
                        TagAnswerItem data1 = new TagAnswerItem();
                        if (user != null) {
                            data1.avatar = CommonUtils.parseImgUrl(user.getUserIcon());
                            data1.nick = user.getUserNick();
                            // Uses the big-tower level when both the DTO and its level are
                            // present, and the member view's default level otherwise.
                            data1.level = (user.getBigTowerDTO() != null && user.getBigTowerDTO().getLevel() != null) ? user.getBigTowerDTO().getLevel() : MemberLevelImageView.Companion.getDefaultLevel();
                            data1.isFollow = user.isFollowed();
                            data1.isTwoWay = user.isTwoway();
                            if (user.getSmallTowerList() != null && !user.getSmallTowerList().isEmpty()) {
                                // Only the first small-tower entry becomes the card's tag; an
                                // empty or null list leaves the tag unset.
                                data1.tag = RichTagView.TagConverter.convertToBlackTag((SmallTowerDTO) user.getSmallTowerList().get(0));
                            }
                        }

                        // Calls the tile overload below, which keeps at most nine tiles.
                        data1.auctionItems = extract(answer.getPics());
                        data1.needId = answer.getNeedId();
                        data1.needUserId = answer.getNeedUserId();
                        data1.answerId = answer.getReplyId();
                        data1.answerUserId = answer.getUserId();
                        data1.time = answer.getTime();
                        data1.replyId = answer.getReplyId();
                        // Compares the answer's author with the logged-in user id parsed to a
                        // long, which lets the card tell the viewer's own answers apart.
                        data1.isMyself = data1.answerUserId == ParseUtils.parseLong(Login.getUserId());
                        // A missing need counts as virtual, just like one flagged virtual.
                        data1.isVirtual = item.getNeed() == null || item.getNeed().isVirtualNeed();
                        data1.usefulCount = answer.getLikeCount();
                        data1.usefulStatus = answer.isLiked();
                        data1.uselessCount = answer.getUnLikeCount();
                        data1.uselessStatus = answer.isUnLiked();
                        // Joins the keywords with no separator and puts "的" after the
                        // second-to-last one only; for ["a","b","c"] the j == 1 step gives "ab的c",
                        // and a single keyword gets no suffix.
                        StringBuilder builder = new StringBuilder();
                        if (answer.getNeedKeywords() != null) {
                            int size = answer.getNeedKeywords().size();
                            for (int j = 0; j < size; ++j) {
                                builder.append(answer.getNeedKeywords().get(j));
                                if (j == size - 2) {
                                    builder.append("的");
                                }
                            }
                        }
                        data1.needTitle = builder.toString();
                        data1.shareUrl = answer.getShareUrl();
                        data1.scm = answer.getScm();
                        data1.pvid = answer.getPvid();
                        // The request is cast to SquareRenderRequest, so the tag id comes from
                        // whatever request the provider last sent.
                        if (data != null && data.getRequest() != null) {
                            data1.tagId = ((SquareRenderRequest) data.getRequest()).getTagId();
                        }
                        rst.add(data1);
                    }
                }
            }
        }
        return rst;
    }


    /**
     * Caps the list at nine tiles to match the nine answer_auction views in onClick. For 12 tiles,
     * len is 9 and tiles 9 to 11 are dropped.
     */
    private List<AnswerItem.AuctionItem> extract(List<AnswerTileDTO> originData) {
        List<AnswerItem.AuctionItem> rst = null;
        if (originData != null) {
            int len = originData.size() > 9 ? 9 : originData.size();
            rst = new ArrayList<>(len);
            for (int i = 0; i < len; ++i) {
                AnswerItem.AuctionItem auctionItem = new AnswerItem.AuctionItem();
                AnswerTileDTO data = originData.get(i);
                // A null tile still adds an empty AuctionItem, so list indices stay aligned with
                // the tile views' index tags.
                if (data != null) {
                    auctionItem.pics = CommonUtils.parseImgUrls(data.getPathList());
                    if (data.getTagInfo() != null) {
                        auctionItem.info = new AnswerItem.AuctionInfo();
                        auctionItem.info.brand = data.getTagInfo().getBrand();
                        auctionItem.info.location = data.getTagInfo().getLocation();
                        auctionItem.info.title = data.getTagInfo().getName();
                        auctionItem.info.category = data.getTagInfo().getCategory();
                        auctionItem.info.pId = data.getTagInfo().getPid();
                        auctionItem.info.vId = data.getTagInfo().getVid();
                        if (data.getItemInfo() != null)
                            auctionItem.info.nId = data.getItemInfo().getNid();
                    }
                    if (data.getContent() != null) {
                        // Tiles marked as bought format their trimmed text through the placeholder
                        // string resource; other tiles use the trimmed text as it is.
                        if (data.isBuy())
                            auctionItem.desc = NeedApplication.sApplication.getString(R.string.detail_space_placeholder, data.getContent().trim());
                        else
                            auctionItem.desc = data.getContent().trim();
                    } else {
                        auctionItem.desc = "";
                    }
                    auctionItem.hasBuy = data.isBuy();
                    // A missing picture id becomes 0, and bpuId is parsed from its string form.
                    auctionItem.picId = data.getPicId() == null ? 0 : data.getPicId();
                    auctionItem.bpuId = ParseUtils.parseLong(data.getBpuId());
                }
                rst.add(auctionItem);
            }
        }
        return rst;
    }

    /**
     * Expects a data index with headers already removed; negative indices are ignored.
     */
    private void onCardClick(int pos) {
        if (pos >= 0) {
            // Passes the host's tracking spm only when the host implements SpmHelper, and null
            // otherwise.
            if (mHost instanceof SpmHelper) {
                NeedDetailActivity.start(mHost.getActivity(), ((SpmHelper) mHost).trackSpm(), mDataList.get(pos).needId, mDataList.get(pos).needUserId);
            } else {
                NeedDetailActivity.start(mHost.getActivity(), null, mDataList.get(pos).needId, mDataList.get(pos).needUserId);
            }
            TBS.Adv.ctrlClicked(CT.Button, "Need", "tag_id=" + mDataList.get(pos).tagId, "answer_id=" + mDataList.get(pos).answerId, "scm=" + mDataList.get(pos).scm, "pvid=" + mDataList.get(pos).pvid);
        }
    }

    @Override
    public String trackPageName() {
        return "Page_Tag";
    }

    @Override
    public void onClick(View view, int pos) {
        // pos is an adapter position that includes header rows; subtracting the header count gives
        // the index into the data list. With one header, pos 3 gives dataPos 2.
        int headerViewCount = ((BaseListFragment) mHost).getRecyclerView().getHeaderViewsCount();
        int dataPos = pos - headerViewCount;
        switch (view.getId()) {
            case R.id.answer_auction_0:
            case R.id.answer_auction_1:
            case R.id.answer_auction_2:
            case R.id.answer_auction_3:
            case R.id.answer_auction_4:
            case R.id.answer_auction_5:
            case R.id.answer_auction_6:
            case R.id.answer_auction_7:
            case R.id.answer_auction_8:
                // The tapped view's tag holds the tile index (0 to 8) into this answer's
                // auctionItems.
                TagAnswerItem answerItemViewData = getDataList().get(dataPos);
                AnswerItem.AuctionItem auctionItem = answerItemViewData.auctionItems.get((Integer) view.getTag());
                // Navigation and the back spm only happen when the tile exists, but the click is
                // logged either way.
                if (auctionItem != null) {
                    BpuActivity.Companion.start(mHost.getActivity(), SpmUtils.spmWithArea("a312c.7731895.0.0", "answer.1"), auctionItem.bpuId, auctionItem.picId, answerItemViewData.answerId, answerItemViewData.answerUserId);
                    if (mHost instanceof BaseListFragment) {
                        ((BaseListFragment) mHost).setBackSpm(SpmUtils.spmWithArea("a312c.7906419.0.0", "back.1"));
                    }
                }
                TBS.Adv.ctrlClicked(CT.Button, "AnswerDetail", "need_id=" + answerItemViewData.needId, "tag_id=" + answerItemViewData.tagId, "answer_id=" + answerItemViewData.answerId, "scm=" + answerItemViewData.scm, "pvid=" + answerItemViewData.pvid);
                break;
            case R.id.answer_show_more:
                // Only flips the collapse flag and redraws; notifyItemChanged takes the adapter
                // position pos, not dataPos.
                getDataList().get(dataPos).isCollapse = !getDataList().get(dataPos).isCollapse;
                mAdapter.notifyItemChanged(pos);
                break;
            case R.id.answer_comment:
                AnswerDetailActivity.Companion.start(mHost.getContext(), "", getDataList().get(dataPos).needId,
                    getDataList().get(dataPos).answerId, getDataList().get(dataPos).tagId);
                break;
            case R.id.answer_useful:
                // The log records the like state from before the toggle.
                TBS.Adv.ctrlClicked(CT.Button, "Good", "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId, "current_good=" + getDataList().get(dataPos).usefulStatus);
                // Updates the count, the flag and the button at once, before the server replies.
                // With 5 likes and not liked, a tap shows 6 and sends praise.
                if (getDataList().get(dataPos).usefulStatus) {
                    getDataList().get(dataPos).usefulCount--;
                } else {
                    getDataList().get(dataPos).usefulCount++;
                }
                getDataList().get(dataPos).usefulStatus = !getDataList().get(dataPos).usefulStatus;
                LikeButton likeButton = (LikeButton) view;
                likeButton.toggle();
                // A zero count shows the like label instead of "0".
                likeButton.setText(getDataList().get(dataPos).usefulCount == 0 ? NeedUtils.getString(R.string.like) : String.valueOf(getDataList().get(dataPos).usefulCount));
                if (getDataList().get(dataPos).usefulStatus) {
                    // dataPos is passed as the request context; onError casts it back to find the
                    // row to restore.
                    mInteractBusiness.praise(getDataList().get(dataPos).answerId, getDataList().get(dataPos).answerUserId, dataPos);
                } else {
                    mInteractBusiness.cancelPraise(getDataList().get(dataPos).answerId, dataPos);
                }
                break;
            case R.id.tag_answer_item:
                onCardClick(dataPos);
                break;
            case R.id.info_avatar:
                HomepageActivity.start(mHost.getActivity(), getDataList().get(dataPos).answerUserId, SpmUtils.spmWithArea("a312c.7731895.0.0", "account.1"));
                if (mHost instanceof BaseListFragment) {
                    ((BaseListFragment) mHost).setBackSpm(SpmUtils.spmWithArea("a312c.7883815.0.0", "back.1"));
                }
                TBS.Adv.ctrlClicked(CT.Button, "AccountAnswer", "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId, "user_id=" + getDataList().get(dataPos).answerUserId);
                break;
            case R.id.info_follow:
                // Saves the two-way state before clearing it, so FollowCallback receives the value
                // from before the tap.
                boolean currentTwoWay = getDataList().get(dataPos).isTwoWay;
                // Flips the follow flag and redraws at once; the new flag then picks add or remove
                // relation.
                getDataList().get(dataPos).isFollow = !getDataList().get(dataPos).isFollow;
                getDataList().get(dataPos).isTwoWay = false;
                mAdapter.notifyItemChanged(pos);
                NeedUserRequest request = new NeedUserRequest();
                long userId = getDataList().get(dataPos).answerUserId;
                request.setUserId(userId);
                // The callback receives both indices and the header count, so it can find the item
                // and its adapter row later.
                FollowCallback followCallback = new FollowCallback(this, dataPos, userId, currentTwoWay, headerViewCount, pos);
                if (getDataList().get(dataPos).isFollow) {
                    CommonUtils.instance(INeedUserService.class).addRelationAcds(request, CommonUtils.wrap(followCallback));
                } else {
                    CommonUtils.instance(INeedUserService.class).removeRelationAcds(request, CommonUtils.wrap(followCallback));
                }
                TBS.Adv.ctrlClicked(CT.Button, "FollowAccountAnswer", "need_id=" + getDataList().get(dataPos).needId, "tag_id=" + getDataList().get(dataPos).tagId, "answer_id=" + getDataList().get(dataPos).answerId, "user_id=" + getDataList().get(dataPos).answerUserId);
                break;
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // System errors take the same rollback path as business errors.
        onError(i, mtopResponse, o);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

    }

    /**
     * o is the dataPos given to InteractBusiness in onClick.
     */
    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        // rollback
        int dataPos = (int) o;
        // Types 20 and 21 undo a change to the useful count and status in opposite directions, and
        // 30 and 31 do the same for the useless fields; other types change no data but still
        // redraw the row.
        switch (requestType) {
            case 20:
                getDataList().get(dataPos).usefulCount--;
                getDataList().get(dataPos).usefulStatus = getDataList().get(dataPos).usefulStatus ? false : true;
                break;
            case 21:
                getDataList().get(dataPos).usefulCount++;
                getDataList().get(dataPos).usefulStatus = getDataList().get(dataPos).usefulStatus ? false : true;
                break;
            case 30:
                getDataList().get(dataPos).uselessCount--;
                getDataList().get(dataPos).uselessStatus = getDataList().get(dataPos).uselessStatus ? false : true;
                break;
            case 31:
                getDataList().get(dataPos).uselessCount++;
                getDataList().get(dataPos).uselessStatus = !getDataList().get(dataPos).uselessStatus;
                break;
        }
        // Adds the header count back to turn the data index into an adapter position; with one
        // header, dataPos 2 redraws row 3.
        mAdapter.notifyItemChanged(((BaseListFragment) mHost).getRecyclerView().getHeaderViewsCount() + dataPos);
    }

    @Override
    public void destroy() {
        // The base model is torn down first; after that the interaction helper is destroyed and
        // its reference dropped.
        super.destroy();
        mInteractBusiness.destroy();
        mInteractBusiness = null;
    }

    /**
     * Must be called with the list's adapter before any click or request callback reaches this
     * model.
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }
}

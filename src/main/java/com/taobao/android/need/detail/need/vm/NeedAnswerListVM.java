/*
 * Turns answer cards from AnswerListBiz into NeedAnswerItem rows and handles clicks inside an
 * answer row, updating the row data first and then redrawing through mAdapter. Follow, like and
 * comment actions change local state at once and then send a request. FollowCallback and the
 * IRemoteBaseListener methods here adjust or roll back that state when the reply arrives. Row
 * indices into getDataList() exclude RecyclerView header views, so each redraw adds the header
 * count back.
 */
package com.taobao.android.need.detail.need.vm;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.business.interact.InteractApi;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.LikeCountKt;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.detail.need.biz.AnswerListBiz;
import com.taobao.android.need.detail.need.ui.NeedAnswerListFragment;
import com.taobao.android.need.detail.need.ui.NeedAnswerViewHolder;
import com.taobao.android.need.detail.vm.AnswerItem;
import com.taobao.android.need.easycomment.EasyCommentPresenter;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.login4android.Login;
import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerCommentDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NeedAnswerListVM extends BaseListVM<NeedAnswerItem, AnswerListBiz> implements
    NeedAnswerViewHolder.OnElementClickListener, EasyCommentPresenter.SendCommentListener,
    IRemoteBaseListener {

  private InteractApi mInteractBusiness;
  /**
   * Package-private so FollowCallback can redraw rows; it stays null until bindAdapter is called.
   */
  RecyclerView.Adapter mAdapter;

  public NeedAnswerListVM(AnswerListBiz listBiz, Fragment fragment) {
    super(listBiz, fragment);
  }

  {
    // Instance initializers run after the superclass constructor returns, so BaseListVM setup is
    // finished before this view model is handed to InteractApi as its listener.
    mInteractBusiness = new InteractApi(this);
  }

  @Override
  public void onClick(View v, int position) {
    int headerCount = ((BaseListFragment) mHost).getRecyclerView()
        .getHeaderViewsCount();
    // Adapter positions include header rows, while the data list does not. Every notifyItemChanged
    // below adds headerCount back.
    position -= headerCount;
    switch (v.getId()) {
      case R.id.answer_need:
        AnswerDetailActivity.Companion.startFromNeed(mHost.getContext(), getDataList().get(position).needId
            , getDataList().get(position).answerId, false);
        break;
      case R.id.info_follow:
        // The old two-way flag is kept so FollowCallback.onError can restore it; the row is then
        // shown at once as toggled and one-way, before the request returns.
        boolean isTwoWay = getDataList().get(position).isTwoWay;
        getDataList().get(position).isFollow = !getDataList().get(position).isFollow;
        getDataList().get(position).isTwoWay = false;
        mAdapter.notifyItemChanged(position + headerCount);
        NeedUserRequest request = new NeedUserRequest();
        long userId = getDataList().get(position).answerUserId;
        request.setUserId(userId);
        // The callback gets the data-list index for reading rows and the adapter index (position +
        // headerCount) for redrawing the clicked row on error.
        final FollowCallback callback = new FollowCallback(this, position, userId, isTwoWay, headerCount, position + headerCount);
        // The new follow state picks the request: a row just followed sends addRelationAcds, and a
        // row just unfollowed sends removeRelationAcds.
        if (getDataList().get(position).isFollow) {
          NeedServiceUtils.instance(INeedUserService.class)
              .addRelationAcds(request, NeedServiceUtils.wrap(callback));
        } else {
          NeedServiceUtils.instance(INeedUserService.class)
              .removeRelationAcds(request, NeedServiceUtils.wrap(callback));
        }

        TBS.Ext.ctrlClicked(CT.Button, "FollowAccountAnswer",
            "need_id=" + getDataList().get(position).needId,
            "tag_id=" + getDataList().get(position).tagId,
            "answer_id=" + getDataList().get(position).answerId,
            "user_id=" + getDataList().get(position).answerUserId);
        break;
      case R.id.info_avatar:
        // The spm source is recorded only when the host supports SpmHelper; the homepage opens
        // either way.
        if (mHost instanceof SpmHelper) {
          NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper) mHost).selfSpm(), "account.1"));
        }
        HomepageActivity.start(mHost.getActivity(), getDataList().get(position).answerUserId);

        TBS.Ext.ctrlClicked(CT.Button, "AccountAnswer",
            "need_id=" + getDataList().get(position).needId,
            "answer_id=" + getDataList().get(position).answerId,
            "user_id=" + getDataList().get(position).answerUserId);
        break;
      case R.id.answer_auction_0:
      case R.id.answer_auction_1:
      case R.id.answer_auction_2:
      case R.id.answer_auction_3:
      case R.id.answer_auction_4:
      case R.id.answer_auction_5:
      case R.id.answer_auction_6:
      case R.id.answer_auction_7:
      case R.id.answer_auction_8:
        // Each picture view's tag is an Integer index into auctionItems, matching the tiles built
        // by extract(List).
        NeedAnswerItem item = getDataList().get(position);
        AnswerItem.AuctionItem aitem = item.auctionItems.get(((Integer) v.getTag()));
        if (aitem != null) {
          if (mHost instanceof SpmHelper) {
            NeedUtils.fromSpm(NeedUtils.spmArea(((SpmHelper) mHost).selfSpm(), "answer.1"));
          }
          UriRouter.callBpuDetail(mHost.getActivity(), aitem.bpuId,
              aitem.picId, item.answerId, item.answerUserId);
        }

        // The click is logged even when no auction item was found at that index.
        TBS.Ext.ctrlClicked(CT.Button, "AnswerDetail",
            "need_id=" + item.needId,
            "tag_id=" + item.tagId,
            "answer_id=" + item.answerId,
            "scm=" + item.scm,
            "pvid=" + item.pvid);
        break;
      case R.id.answer_comment_content:
        AnswerDetailActivity.Companion.startFromNeed(mHost.getContext(), getDataList().get(position).needId
            , getDataList().get(position).answerId, true);
        break;
      case R.id.answer_show_more:
        // Flips the expanded or collapsed state and redraws just this row.
        getDataList().get(position).isCollapse = !getDataList().get(position).isCollapse;
        mAdapter.notifyItemChanged(position + headerCount);
        break;
      case R.id.answer_comment:
        TBS.Ext.ctrlClicked(CT.Button, "ReplyAnswer",
            "answer_id=" + getDataList().get(position).answerId);

        ((NeedAnswerListFragment) mHost).showCommentFragment(getDataList().get(position).pId,
            getDataList().get(position).answerId,
            getDataList().get(position).answerUserId,
            position);

        // Scrolls the list by the view's on-screen y minus NeedUtils.toDp(250), which moves the
        // tapped row toward a fixed offset from the top of the screen.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        ((NeedAnswerListFragment) mHost).getRecyclerView()
            .smoothScrollBy(0, location[1] - NeedUtils.toDp(250));
        break;
      case R.id.answer_useful:
        TBS.Ext.ctrlClicked(CT.Button, "Good",
            "need_id=" + getDataList().get(position).needId,
            "answer_id=" + getDataList().get(position).answerId,
            "current_good=" + getDataList().get(position).usefulStatus);
        // The count moves against the current status before the status flips: a liked row goes
        // down by one and an unliked row goes up by one, so 5 and not liked becomes 6 and liked.
        if (getDataList().get(position).usefulStatus) {
          getDataList().get(position).usefulCount--;
        } else {
          getDataList().get(position).usefulCount++;
        }

        getDataList().get(position).usefulStatus = !getDataList().get(position).usefulStatus;
        ((LikeButton) v).toggle();
        ((LikeButton) v).setText(LikeCountKt.getLikeCntString(
            getDataList().get(position).usefulCount));
        // The request follows the new status, and the data-list index is passed with each request.
        if (getDataList().get(position).usefulStatus) {
          mInteractBusiness
              .addUseful(getDataList().get(position).answerId, getDataList().get(position).answerUserId, position);
        } else {
          mInteractBusiness
              .removeUseful(getDataList().get(position).answerId, position);
        }
        break;
    }
  }

  /**
   * Builds one row per non-null card, in server order, and returns null when the card list itself
   * is null. Skipped null cards make the result shorter than the card list.
   */
  @Override
  protected List<NeedAnswerItem> extract(AnswerListBiz biz) {
    int size;
    List<NeedAnswerItem> items = null;
    List<AnswerCardDTO> cards = biz.getItems();
    if (cards != null) {
      size = cards.size();
      items = new ArrayList<>(size);
      for (int i = 0; i < cards.size(); i++) {
        AnswerCardDTO card = cards.get(i);
        if (card != null) {
          BaseUserDTO baseUserDTO = card.getOwner();
          NeedAnswerItem item = new NeedAnswerItem();
          // Owner fields keep their defaults when the card has no owner.
          if (baseUserDTO != null) {
            item.avatar = NeedServiceUtils.parseImgUrl(baseUserDTO.getUserIcon());
            item.nick = baseUserDTO.getUserNick();
            // The level falls back to MemberLevelImageView's default when the big-tower DTO or its
            // level is missing.
            item.level = baseUserDTO.getBigTowerDTO() == null || baseUserDTO.getBigTowerDTO().getLevel() == null ? MemberLevelImageView.Companion.defaultLevel() : baseUserDTO.getBigTowerDTO()
                .getLevel();
            item.isFollow = baseUserDTO.isFollowed();
            item.isTwoWay = baseUserDTO.isTwoway();
            // Only the first small-tower entry becomes the tag.
            if (baseUserDTO.getSmallTowerList() != null && !baseUserDTO.getSmallTowerList()
                .isEmpty()) {
              item.tag = RichTagView.Tag
                  .convertToBlackTag(baseUserDTO.getSmallTowerList().get(0));
            }
          }

          item.auctionItems = extract(card.getPics());

          item.needId = card.getNeedId();
          item.needUserId = card.getNeedUserId();
          item.answerId = card.getReplyId();
          item.pId = card.getPid();
          item.answerUserId = card.getUserId();
          item.time = card.getTime();
          item.replyId = card.getReplyId();
          // isMyself is true when the answer's user id equals the logged-in user id as parsed by
          // ParseUtils.parseLong.
          item.isMyself = (item.answerUserId == ParseUtils.parseLong(Login.getUserId()));
          item.commentCount = card.getCommentCount();

          // commentContent stays null when the card has no comments; OnCommentSuccess creates the
          // list later if needed.
          if (card.getCommentList() != null && !card.getCommentList().isEmpty()) {
            item.commentContent = new ArrayList<>();
            int n = card.getCommentList().size();
            for (int j = 0; j < n; j++) {
              AnswerCommentDTO dto = card.getCommentList().get(j);
              String userNick = null;
              String pUserNick = null;
              // A missing commenter or parent commenter leaves its nick null, which makeContent
              // then leaves out.
              if (dto.getCommenter() != null) {
                userNick = dto.getCommenter().getUserNick();
              }
              if (dto.getParentCommenter() != null) {
                pUserNick = dto.getParentCommenter().getUserNick();
              }
              item.commentContent
                  .add(makeContent(userNick, pUserNick, dto.getCommentContent()));
            }
          }

          item.usefulCount = card.getLikeCount();
          item.usefulStatus = card.isLiked();
          item.uselessCount = card.getUnLikeCount();
          item.uselessStatus = card.isUnLiked();

          // Keywords are joined with no separator, with 的 inserted after the second-to-last one:
          // [a, b, c] gives ab的c, a single keyword gets no 的, and a null list gives an empty
          // title.
          StringBuilder stringBuilder = new StringBuilder();
          if (card.getNeedKeywords() != null) {
            size = card.getNeedKeywords().size();
            for (int j = 0; j < size; ++j) {
              stringBuilder.append(card.getNeedKeywords().get(j));
              if (j == size - 2) {
                stringBuilder.append("的");
              }
            }
          }
          item.needTitle = stringBuilder.toString();
          item.shareUrl = card.getShareUrl();
          item.scm = card.getScm();
          item.pvid = card.getPvid();
          items.add(item);
        }
      }
    }
    return items;
  }

  // At most 9 pictures are shown per answer.
  private List<AnswerItem.AuctionItem> extract(List<AnswerTileDTO> pics) {
    List<AnswerItem.AuctionItem> items = null;
    int size;
    if (pics != null) {
      // Returns null for a null list; a null tile becomes an empty AuctionItem so list indices
      // still line up with the picture views.
      size = pics.size() > 9 ? 9 : pics.size();
      items = new ArrayList<>(size);
      for (int j = 0; j < size; j++) {
        AnswerItem.AuctionItem auctionItem = new AnswerItem.AuctionItem();
        AnswerTileDTO tileDTO = pics.get(j);
        items.add(tileDTO != null ? AnswerItem.AuctionItem.convert(tileDTO) : auctionItem);
      }
    }
    return items;
  }

  /**
   * System errors get the same rollback as business errors.
   */
  @Override
  public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
    onError(requestType, mtopResponse, requestContext);
  }

  /**
   * Shows the hint after every successful reply, whatever the request type.
   */
  @Override
  public void onSuccess(int type, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
    ((NeedAnswerListFragment) mHost).showLikeHint();
  }

  // Rolls back the locally applied like/dislike change when the request fails.
  @Override
  public void onError(int type, MtopResponse mtopResponse, Object data) {
    // The request context must be an Integer holding a data-list index; the cast throws otherwise.
    int position = (int) data;
    // Each type undoes one step: 20 lowers usefulCount, 21 raises it, 30 lowers uselessCount and
    // 31 raises it, and each case flips the matching status back. Other types change nothing but
    // still redraw the row.
    switch (type) {
      case 20:
        getDataList().get(position).usefulCount--;
        getDataList().get(position).usefulStatus = getDataList().get(position).usefulStatus ? false : true;
        break;
      case 21:
        getDataList().get(position).usefulCount++;
        getDataList().get(position).usefulStatus = getDataList().get(position).usefulStatus ? false : true;
        break;
      case 30:
        getDataList().get(position).uselessCount--;
        getDataList().get(position).uselessStatus = getDataList().get(position).uselessStatus ? false : true;
        break;
      case 31:
        getDataList().get(position).uselessCount++;
        getDataList().get(position).uselessStatus = !getDataList().get(position).uselessStatus;
        break;
    }
    mAdapter.notifyItemChanged(position + ((BaseListFragment) mHost).getRecyclerView()
        .getHeaderViewsCount());
  }

  @Override
  public void OnCommentSuccess(@Nullable String senderAvatar, @Nullable String senderNick,
      @Nullable Long senderId, @Nullable String receiverNick,
      @NotNull String commentContent, @Nullable Long commentId, @Nullable Object tag) {
    // tag must be an Integer holding the data-list index of the row to update.
    int position = (int) tag;
    getDataList().get(position).commentCount++;
    if (getDataList().get(position).commentContent == null) {
      getDataList().get(position).commentContent = new ArrayList<>();
    }
    // The new comment goes first and the count rises by one, so a row with 3 comments and 2 lines
    // shown becomes 4 comments with 3 lines.
    getDataList().get(position).commentContent
        .add(0, makeContent(senderNick, receiverNick, commentContent));

    mAdapter.notifyItemChanged(position + ((BaseListFragment) mHost).getRecyclerView()
        .getHeaderViewsCount());
  }

  @Override
  public void destroy() {
    // The superclass is torn down first, then the request helper is released and dropped.
    super.destroy();
    mInteractBusiness.release();
    mInteractBusiness = null;
  }

  /**
   * Builds "nick 回复 parentNick: comment", leaving out either nick when it is empty, and colors
   * only the comment text gray. For A, B and hi the text is "A 回复 B: hi", 10 characters long, and
   * the span covers 8 to 10.
   */
  private SpannableStringBuilder makeContent(String userNick, String pUserNick, String comment) {
    SpannableStringBuilder s = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(userNick)) {
      s.append(userNick);
    }
    if (!TextUtils.isEmpty(pUserNick)) {
      s.append(" 回复 ").append(pUserNick);
    }
    s.append(": ");
    if (TextUtils.isEmpty(comment)) {
      comment = "";
    }
    s.append(comment);
    s.setSpan(
        new ForegroundColorSpan(
            NeedApplication.sApplication.getResources()
                .getColor(R.color.need_color_gray_88)),
        s.length() - comment.length(),
        s.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return s;
  }

  /**
   * Must be called before any click or request reply, since each of them redraws through mAdapter.
   */
  public void bindAdapter(RecyclerView.Adapter adapter) {
    mAdapter = adapter;
  }
}

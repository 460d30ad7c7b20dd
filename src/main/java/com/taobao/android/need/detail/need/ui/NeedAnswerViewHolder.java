/*
 * Renders one answer card and forwards every tap inside it, with the adapter position, to a single
 * OnElementClickListener. bind fills the author header, up to nine auction slots, the show-more
 * line, the useful button, a two-comment preview, and a comment hint on position 0. A collapsed
 * answer shows only its first auction. When the hint is tapped, its dismissal is stored in default
 * shared preferences under key_comment_hint, and bind reads that flag.
 */
package com.taobao.android.need.detail.need.ui;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.LikeCountKt;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.widget.HeadInfoView;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.detail.need.vm.NeedAnswerItem;
import com.taobao.android.need.detail.need.widget.NeedAnswerAuctionView;
import com.taobao.android.need.detail.vm.AnswerItem;

public class NeedAnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final HeadInfoView headInfoView;
    private OnElementClickListener elementClickListener;
    /**
     * There are nine fixed slots, answer_auction_0 through answer_auction_8. Auction items beyond
     * the ninth are never shown.
     */
    private final NeedAnswerAuctionView[] auctionViews;
    private final TextView showMoreView;
    private final View commentContentView;
    private final TextView firstCommentView;
    private final TextView secondCommentView;
    private final TextView allCommentsView;

    private final LikeButton usefulButton;
    /**
     * Hint view shown only on the card at position 0, until the user taps it.
     */
    private final View commentHintView;

    public void setElementClickListener(OnElementClickListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    /**
     * Each clickable child registers this holder as its listener, so onClick receives the tapped
     * view itself and passes it on.
     */
    public NeedAnswerViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        headInfoView = itemView.findViewById(R.id.answer_head);
        headInfoView.setFollowClickListener(this);
        headInfoView.setAvatarClickListener(this);

        auctionViews = new NeedAnswerAuctionView[9];
        auctionViews[0] = itemView.findViewById(R.id.answer_auction_0);
        auctionViews[0].setOnClickListener(this);
        auctionViews[1] = itemView.findViewById(R.id.answer_auction_1);
        auctionViews[1].setOnClickListener(this);
        auctionViews[2] = itemView.findViewById(R.id.answer_auction_2);
        auctionViews[2].setOnClickListener(this);
        auctionViews[3] = itemView.findViewById(R.id.answer_auction_3);
        auctionViews[3].setOnClickListener(this);
        auctionViews[4] = itemView.findViewById(R.id.answer_auction_4);
        auctionViews[4].setOnClickListener(this);
        auctionViews[5] = itemView.findViewById(R.id.answer_auction_5);
        auctionViews[5].setOnClickListener(this);
        auctionViews[6] = itemView.findViewById(R.id.answer_auction_6);
        auctionViews[6].setOnClickListener(this);
        auctionViews[7] = itemView.findViewById(R.id.answer_auction_7);
        auctionViews[7].setOnClickListener(this);
        auctionViews[8] = itemView.findViewById(R.id.answer_auction_8);
        auctionViews[8].setOnClickListener(this);

        itemView.setOnClickListener(this);

        showMoreView = itemView.findViewById(R.id.answer_show_more);
        showMoreView.setOnClickListener(this);

        commentContentView = itemView.findViewById(R.id.answer_comment_content);
        commentContentView.setOnClickListener(this);
        firstCommentView = itemView.findViewById(R.id.answer_comment_content_0);
        secondCommentView = itemView.findViewById(R.id.answer_comment_content_1);
        allCommentsView = itemView.findViewById(R.id.answer_comment_content_all);


        // The comment button is kept only as a local: bind never updates it, it only forwards
        // taps.
        LikeButton commentButton = itemView.findViewById(R.id.answer_comment);
        commentButton.setOnClickListener(this);

        usefulButton = itemView.findViewById(R.id.answer_useful);
        usefulButton.setOnClickListener(this);

        commentHintView = itemView.findViewById(R.id.answer_comment_hint);
        commentHintView.setOnClickListener(this);
    }

    public void bind(NeedAnswerItem answerItem, int position) {
        headInfoView.setHeadInfo(answerItem.avatar, answerItem.nick,
                NeedUtils.timeStamp(answerItem.time, "推荐了"), answerItem.tag, answerItem.isMyself,
                answerItem.level);

        headInfoView.setFollowState(answerItem.isFollow, answerItem.isTwoWay);

        // The first auction is shown whenever any exist, collapsed or not. Its description
        // receives the collapse flag.
        if (answerItem.auctionItems != null && !answerItem.auctionItems.isEmpty()) {
            AnswerItem.AuctionItem firstItem = answerItem.auctionItems.get(0);
            auctionViews[0].setVisibility(View.VISIBLE);
            auctionViews[0].setAuctionPics(firstItem.pics);
            auctionViews[0].setAuctionInfo(firstItem.info);
            auctionViews[0].setDesc(firstItem.desc, firstItem.hasBuy, answerItem.isCollapse);
            // The tag holds the item's index in auctionItems.
            auctionViews[0].setTag(0);

            // When collapsed with several auctions, the show-more line shows the total; for
            // example, 3 items puts 3 in the text. With a single auction it appears only if that
            // view reports hidden description text. Otherwise it is hidden.
            if (answerItem.isCollapse) {
                if (1 < answerItem.auctionItems.size()) {
                    showMoreView.setText(NeedApplication.sApplication.getString(R.string.auction_show_more_answer, "" + answerItem.auctionItems.size()));
                    showMoreView.setVisibility(View.VISIBLE);
                } else if (auctionViews[0].hasMore()) {
                    showMoreView.setText(R.string.auction_show_more_desc);
                    showMoreView.setVisibility(View.VISIBLE);
                } else {
                    showMoreView.setVisibility(View.GONE);
                }
            } else {
                showMoreView.setVisibility(View.GONE);
            }

            // Walks slots 8 down to 1, since slot 0 was handled above. Collapsed hides every extra
            // slot. Expanded fills the slots below the item count and hides the rest; for example,
            // 3 items fill slots 1 and 2 and hide 3 to 8.
            for (int i = auctionViews.length - 1; i > 0; i--) {
                if (answerItem.isCollapse) {
                    auctionViews[i].setVisibility(View.GONE);
                } else {
                    if (i >= answerItem.auctionItems.size()) {
                        auctionViews[i].setVisibility(View.GONE);
                    } else {
                        AnswerItem.AuctionItem item = answerItem.auctionItems.get(i);
                        auctionViews[i].setVisibility(View.VISIBLE);
                        auctionViews[i].setAuctionPics(item.pics);
                        auctionViews[i].setAuctionInfo(item.info);
                        auctionViews[i].setDesc(item.desc, item.hasBuy, answerItem.isCollapse);
                        auctionViews[i].setTag(i);
                    }
                }
            }
        } else {
            // With no auctions, every slot including slot 0 is hidden, since a recycled holder may
            // still show earlier items.
            for (NeedAnswerAuctionView auctionView : auctionViews) {
                auctionView.setVisibility(View.GONE);
            }
            showMoreView.setVisibility(View.GONE);
        }
        // The checked state is set both ways so a recycled button never keeps the previous
        // answer's state.
        if (answerItem.usefulStatus){
            usefulButton.setChecked(true);
        }else{
            usefulButton.setChecked(false);
        }
        usefulButton.setText(LikeCountKt.getLikeCntString(answerItem.usefulCount));

        // The preview shows at most two comments. The all-comments line appears only when
        // commentCount is above 2; for example, 5 shows it with 5, while 2 hides it.
        if (answerItem.commentContent != null && !answerItem.commentContent.isEmpty()) {
            commentContentView.setVisibility(View.VISIBLE);
            firstCommentView.setText(answerItem.commentContent.get(0));
            if (1 < answerItem.commentContent.size()) {
                secondCommentView.setText(answerItem.commentContent.get(1));
                secondCommentView.setVisibility(View.VISIBLE);
            } else {
                secondCommentView.setVisibility(View.GONE);
            }
            if (2 < answerItem.commentCount){
                allCommentsView.setText(NeedApplication.sApplication.getString(R.string.all_comments_count, "" + answerItem.commentCount));
                allCommentsView.setVisibility(View.VISIBLE);
            } else {
                allCommentsView.setVisibility(View.GONE);
            }
        } else {
            commentContentView.setVisibility(View.GONE);
        }

        // Only the first card can show the hint. The preference defaults to true, so the hint
        // appears until it has been tapped once.
        if (position == 0) {
            boolean firstEnter = PreferenceManager.getDefaultSharedPreferences(NeedApplication.sApplication).getBoolean("key_comment_hint", true);
            if (firstEnter) {
                commentHintView.setVisibility(View.VISIBLE);
            } else {
                commentHintView.setVisibility(View.GONE);
            }
        } else {
            commentHintView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the hint hides it and stores the dismissal with apply, which writes
        // asynchronously. The tap is then still forwarded like any other.
        if (R.id.answer_comment_hint == v.getId()){
            v.setVisibility(View.GONE);
            PreferenceManager.getDefaultSharedPreferences(NeedApplication.sApplication).edit().putBoolean("key_comment_hint", false).apply();
        }
        // Taps are dropped when no listener has been set, or when the holder has no current
        // adapter position.
        int position = getAdapterPosition();
        if (elementClickListener != null && RecyclerView.NO_POSITION != position) {
            elementClickListener.onClick(v , position);
        }
    }

    /**
     * The list view model implements this and receives the tapped view along with the holder's
     * adapter position.
     */
    public interface OnElementClickListener {
        void onClick(View v, int position);
    }
}

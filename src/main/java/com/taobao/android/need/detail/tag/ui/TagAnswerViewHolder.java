/*
 * RecyclerView holder that fills one answer row from a TagAnswerItem: header info, up to nine
 * auction slots, a show-more or collapse label, a useful button and an origin line. The
 * constructor finds each child view once and sends every click, including the row's own, to
 * onClick, which forwards the view and current adapter position to the listener set by
 * setOnElementClickListener. bindItem rebinds every view on each call, so a recycled holder
 * carries no state from an earlier row, and the item's isCollapse flag decides whether only the
 * first auction or all of them are shown.
 */
package com.taobao.android.need.detail.tag.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.widget.HeadInfoView;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.detail.tag.vm.TagAnswerItem;
import com.taobao.android.need.detail.tag.widget.TagAnswerAuctionView;
import com.taobao.android.need.detail.vm.AnswerItem;

public class TagAnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final HeadInfoView headInfoView;

    /**
     * Fixed nine slots matched to layout ids answer_auction_0 through answer_auction_8; list items
     * past index 8 get no slot.
     */
    private final TagAnswerAuctionView[] auctionViews;
    private final TextView showMoreView;

    private final LikeButton usefulButton;

    private final TextView comeFromView;

    private final LinearLayout comeFromLayout ;

    private final View lineView;

    public TagAnswerViewHolder(View itemView) {
        super(itemView);

        // The row and all its clickable children share this one listener, so onClick passes the
        // clicked view itself, and auction slots also carry their index as a tag set in bindItem.
        itemView.setOnClickListener(this);
        headInfoView = (HeadInfoView) itemView.findViewById(R.id.answer_head);
        headInfoView.setFollowClickListener(this);
        headInfoView.setAvatarClickListener(this);

        auctionViews = new TagAnswerAuctionView[9];
        //first one can be expanded / collapsed
        auctionViews[0] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_0);
        auctionViews[0].setOnClickListener(this);
        auctionViews[1] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_1);
        auctionViews[1].setOnClickListener(this);
        auctionViews[2] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_2);
        auctionViews[2].setOnClickListener(this);
        auctionViews[3] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_3);
        auctionViews[3].setOnClickListener(this);
        auctionViews[4] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_4);
        auctionViews[4].setOnClickListener(this);
        auctionViews[5] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_5);
        auctionViews[5].setOnClickListener(this);
        auctionViews[6] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_6);
        auctionViews[6].setOnClickListener(this);
        auctionViews[7] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_7);
        auctionViews[7].setOnClickListener(this);
        auctionViews[8] = (TagAnswerAuctionView) itemView.findViewById(R.id.answer_auction_8);
        auctionViews[8].setOnClickListener(this);
        showMoreView = (TextView) itemView.findViewById(R.id.answer_show_more);
        showMoreView.setOnClickListener(this);

        // Only wired for clicks; bindItem never touches it, so no field is kept.
        LikeButton commentButton = (LikeButton) itemView.findViewById(R.id.answer_comment);
        commentButton.setOnClickListener(this);
        usefulButton = (LikeButton) itemView.findViewById(R.id.answer_useful);
        usefulButton.setOnClickListener(this);

        comeFromView = (TextView) itemView.findViewById(R.id.answer_come_from);
        comeFromLayout = (LinearLayout) itemView.findViewById(R.id.ll_come_from);

        lineView = itemView.findViewById(R.id.view_line);
    }

    /**
     * Clicks take their position from getAdapterPosition at click time rather than from itemPos.
     */
    public void bindItem(TagAnswerItem answerItem,int itemPos) {
        headInfoView.setHeadInfo(answerItem.avatar,answerItem.nick, NeedUtils.timeStamp(answerItem.time,"推荐了"),
                answerItem.tag,
                answerItem.isMyself,answerItem.level);
        headInfoView.setFollowState(answerItem.isFollow, answerItem.isTwoWay);

        // On a null or empty list, the else branch below hides the auction slots and show-more
        // view.
        if (null != answerItem.auctionItems && !answerItem.auctionItems.isEmpty()) {
            //first auction
            AnswerItem.AuctionItem auctionItem0 = answerItem.auctionItems.get(0);
            auctionViews[0].setVisibility(View.VISIBLE);
            auctionViews[0].setAuctionPics(auctionItem0.pics);
            auctionViews[0].setAuctionInfo(auctionItem0.info);
            auctionViews[0].setDesc(auctionItem0.desc, auctionItem0.hasBuy, answerItem.isCollapse);
            // The slot index stored as a tag lets a click listener read which auction slot was
            // tapped from the view.
            auctionViews[0].setTag(0);

            //answer more 、collapse / desc more
            if (answerItem.isCollapse) {
                // Collapsed with several items: the label counts all of them, so 3 items format
                // auction_show_more_answer with 3.
                if (1 < answerItem.auctionItems.size()) {
                    showMoreView.setText(NeedApplication.sApplication.getString(R.string.auction_show_more_answer, answerItem.auctionItems.size()));
                    showMoreView.setVisibility(View.VISIBLE);
                } else if (auctionViews[0].hasMore()) {
                    showMoreView.setText(R.string.auction_show_more_desc);
                    showMoreView.setVisibility(View.VISIBLE);
                } else {
                    showMoreView.setVisibility(View.GONE);
                }
            } else {
                // Expanded rows always show the collapse label, even with one item.
                showMoreView.setText(R.string.auction_collapse);
                showMoreView.setVisibility(View.VISIBLE);
            }

            // Walks slots 8 down to 1, slot 0 being bound above. Example: expanded with 3 items
            // fills slots 1 and 2 and hides 3 to 8, while collapsed hides all eight.
            for (int i = auctionViews.length - 1; i > 0; i--) {

                if (answerItem.isCollapse) {

                    auctionViews[i].setVisibility(View.GONE);

                } else {

                    if (i >= answerItem.auctionItems.size()) {

                        auctionViews[i].setVisibility(View.GONE);

                    } else {
                        AnswerItem.AuctionItem auctionItem = answerItem.auctionItems.get(i);
                        auctionViews[i].setVisibility(View.VISIBLE);
                        auctionViews[i].setAuctionPics(auctionItem.pics);
                        auctionViews[i].setAuctionInfo(auctionItem.info);
                        auctionViews[i].setDesc(auctionItem.desc, auctionItem.hasBuy, answerItem.isCollapse);
                        auctionViews[i].setTag(i);
                    }
                }
            }
        } else {
            for (TagAnswerAuctionView auctionView : auctionViews) {
                auctionView.setVisibility(View.GONE);
            }
            showMoreView.setVisibility(View.GONE);
        }

        // Checked state is set both ways because a recycled button may still hold the previous
        // row's state.
        if(answerItem.usefulStatus){
            usefulButton.setChecked(true);
        }else{
            usefulButton.setChecked(false);
        }
        // A zero count shows the like string instead of 0; a count of 5 shows 5.
        usefulButton.setText(answerItem.usefulCount == 0? NeedUtils.getString(R.string.like):String.valueOf(answerItem.usefulCount));

        comeFromView.setText(answerItem.needTitle);
        // The origin row is hidden for the user's own answers and for virtual ones, the divider
        // only for own answers.
        comeFromLayout.setVisibility(answerItem.isMyself || answerItem.isVirtual? View.GONE :View.VISIBLE);
        lineView.setVisibility(answerItem.isMyself? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        // NO_POSITION comes back while the holder has no adapter position, for example during
        // removal; such clicks, and any before a listener is set, are dropped.
        int itemPos = getAdapterPosition();
        if(null != elementClickListener && RecyclerView.NO_POSITION != itemPos) {
            elementClickListener.onClick(view, itemPos);
        }

    }

    /**
     * Null until setOnElementClickListener is called.
     */
    private OnElementClickListener elementClickListener;

    public void setOnElementClickListener(OnElementClickListener listener) {
        this.elementClickListener = listener;
    }

    /**
     * Callback receiving the clicked child view and the row's adapter position.
     */
    public interface OnElementClickListener {
        void onClick(View view, int itemPos);
    }

}

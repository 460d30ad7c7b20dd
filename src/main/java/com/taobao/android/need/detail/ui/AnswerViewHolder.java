/*
 * RecyclerView row for one answer, with a header (avatar and follow), up to nine auction slots, a
 * show-more toggle, share, and useful and useless vote buttons. The constructor makes this holder
 * the click listener for the row and for every tappable child. onClick forwards the tapped view
 * and getAdapterPosition() to the OnElementClickListener given to setClickListener, so the
 * listener tells actions apart by view id. bindItem copies an AnswerItem's state into the views on
 * every rebind. The holder keeps no state of its own beyond the listener.
 */
package com.taobao.android.need.detail.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.HeadInfoView;
import com.taobao.android.need.detail.vm.AnswerItem;
import com.taobao.android.need.detail.widget.AnswerAuctionView;

public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Fixed at nine slots, answer_auction_0 to answer_auction_8. bindItem never shows the tenth or
     * any later auction in a list.
     */
    private final AnswerAuctionView[] auctionViews;
    private final TextView uselessView;
    private final TextView usefulView;
    private final TextView showMoreView;
    private final HeadInfoView headInfoView;

    public interface OnElementClickListener {
        void onClick(View view, int position);
    }

    /**
     * These are resolved once, when the class is first used, so NeedApplication.sApplication must
     * already be set before the first holder is created.
     */
    private static final int grayColor = NeedApplication.sApplication.getResources().getColor(R.color.need_color_gray);
    private static final int purpleColor = NeedApplication.sApplication.getResources().getColor(R.color.need_color_purple);
    private static final String recommendedText = NeedApplication.sApplication.getString(R.string.recommended_txt);

    /**
     * Null until setClickListener is called. Taps that come before then are dropped.
     */
    private OnElementClickListener clickListener;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        // A tap on the row background is forwarded too, with the root view. AnswerListVM's switch
        // ignores that id.
        itemView.setOnClickListener(this);

        headInfoView = (HeadInfoView) itemView.findViewById(R.id.answer_head);
        headInfoView.setFollowClickListener(this);
        headInfoView.setAvatarClickListener(this);

        // Each slot forwards its taps here. bindItem tags each slot with its auction index so the
        // listener can tell which auction was tapped.
        auctionViews = new AnswerAuctionView[9];
        auctionViews[0] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_0);
        auctionViews[0].setOnClickListener(this);
        auctionViews[1] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_1);
        auctionViews[1].setOnClickListener(this);
        auctionViews[2] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_2);
        auctionViews[2].setOnClickListener(this);
        auctionViews[3] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_3);
        auctionViews[3].setOnClickListener(this);
        auctionViews[4] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_4);
        auctionViews[4].setOnClickListener(this);
        auctionViews[5] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_5);
        auctionViews[5].setOnClickListener(this);
        auctionViews[6] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_6);
        auctionViews[6].setOnClickListener(this);
        auctionViews[7] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_7);
        auctionViews[7].setOnClickListener(this);
        auctionViews[8] = (AnswerAuctionView) itemView.findViewById(R.id.answer_auction_8);
        auctionViews[8].setOnClickListener(this);

        showMoreView = (TextView) itemView.findViewById(R.id.answer_show_more);
        showMoreView.setOnClickListener(this);
        // The share button has no field because bindItem never changes it. Only its click is
        // wired.
        itemView.findViewById(R.id.answer_share).setOnClickListener(this);
        usefulView = (TextView) itemView.findViewById(R.id.answer_useful);
        usefulView.setOnClickListener(this);
        uselessView = (TextView) itemView.findViewById(R.id.answer_useless);
        uselessView.setOnClickListener(this);
    }

    public void bindItem(AnswerItem item, int position) {
        headInfoView.setHeadInfo(item.avatar, item.nick, recommendedText, item.timeText);
        headInfoView.setFollowState(item.isFollow);

        // With a null or empty auctionItems list this block is skipped, and the else branch below
        // hides the show-more button and every auction slot.
        if (null != item.auctionItems && !item.auctionItems.isEmpty()) {
            final AnswerItem.AuctionItem fist = item.auctionItems.get(0);
            // When isCollapse is false, every auction is listed and the button offers collapse. When
            // it is true, only the first auction shows, and the button offers the other auctions
            // with their count. With a single auction, the button offers the rest of a description
            // longer than 70 characters. In that case desc must be non-null.
            if (!item.isCollapse) {
                showMoreView.setText(R.string.auction_collapse);
                showMoreView.setVisibility(View.VISIBLE);
            } else if (1 < item.auctionItems.size()) {
                showMoreView.setText(NeedApplication.sApplication.getString(
                        R.string.auction_show_more_answer, item.auctionItems.size()));
                showMoreView.setVisibility(View.VISIBLE);
            } else if (70 < fist.desc.length()) {
                showMoreView.setText(R.string.auction_show_more_desc);
                showMoreView.setVisibility(View.VISIBLE);
            } else {
                showMoreView.setVisibility(View.GONE);
            }
            // Slot 0 always shows the first auction, whether the answer is collapsed or not. The
            // collapse flag goes to setDesc as well.
            auctionViews[0].setVisibility(View.VISIBLE);
            auctionViews[0].setAuctionPics(fist.pics);
            auctionViews[0].setAuctionInfo(fist.info);
            auctionViews[0].setDesc(fist.desc, item.isCollapse);
            // The tag is the index into item.auctionItems. AnswerListVM reads it back to find the
            // clicked auction.
            auctionViews[0].setTag(0);
            // Every slot gets VISIBLE or GONE on each bind because holders are recycled and would
            // otherwise keep the previous row's slots. When collapsed, slots 1 to 8 are all
            // hidden. When expanded, slot i shows auctionItems[i], or is hidden once i reaches the
            // list size. For example, 3 expanded auctions leave slots 1 and 2 shown and slots 3 to
            // 8 gone.
            for (int i = auctionViews.length - 1; i > 0; i--) {
                if (item.isCollapse) {
                    auctionViews[i].setVisibility(View.GONE);
                } else {
                    if (i >= item.auctionItems.size()) {
                        auctionViews[i].setVisibility(View.GONE);
                    } else {
                        final AnswerItem.AuctionItem autoItem = item.auctionItems.get(i);
                        auctionViews[i].setVisibility(View.VISIBLE);
                        auctionViews[i].setAuctionPics(autoItem.pics);
                        auctionViews[i].setAuctionInfo(autoItem.info);
                        auctionViews[i].setDesc(autoItem.desc, item.isCollapse);
                        auctionViews[i].setTag(i);
                    }
                }
            }
        } else {
            showMoreView.setVisibility(View.GONE);
            for (AnswerAuctionView auctionView : auctionViews) {
                auctionView.setVisibility(View.GONE);
            }
        }

        // A selected vote button gets white text. An unselected one falls back to gray for useless
        // or purple for useful. Both branches set selection and color so a recycled row never
        // keeps the previous state.
        if (item.uselessStatus) {
            uselessView.setSelected(true);
            uselessView.setTextColor(0xffffffff);
        } else {
            uselessView.setSelected(false);
            uselessView.setTextColor(grayColor);
        }
        // The count is formatted into the string resource, so the label tracks the optimistic
        // count changes AnswerListVM makes before rebinding.
        uselessView.setText(NeedApplication.sApplication.getString(R.string.useless, item.uselessCount));

        if (item.usefulStatus) {
            usefulView.setSelected(true);
            usefulView.setTextColor(0xffffffff);
        } else {
            usefulView.setSelected(false);
            usefulView.setTextColor(purpleColor);
        }
        usefulView.setText(NeedApplication.sApplication.getString(R.string.useful, item.usefulCount));
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The position includes any header rows of the host list. AnswerListVM subtracts the
            // header count to index its data.
            clickListener.onClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(OnElementClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

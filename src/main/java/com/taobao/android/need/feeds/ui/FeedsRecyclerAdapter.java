/*
 * Renders the view model's feed entries as cards of several kinds. getItemViewType turns each
 * entry's feedType into a layout id, and onCreateViewHolder inflates that layout and picks the
 * matching holder. Any layout not matched there, including the login layout, gets the plain image
 * holder. onBindViewHolder hands the entry at the requested position to the holder's bindData.
 * That method reads only the part of the entry its card needs: answer, header, tagInfo, section or
 * card. The answer, double answer, tag and account holders also send an exposure event on each
 * bind.
 */
package com.taobao.android.need.feeds.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.basic.utils.TagViewUtils;
import com.taobao.android.need.basic.widget.AvatarLayout;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.HeadInfoView;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.feeds.vm.FeedsEntry;
import com.taobao.android.need.feeds.vm.FeedsVM;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RatioFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * The item view types are layout resource ids taken from each entry's feed type. Each holder reads
 * the entry fields its layout needs, and any view it registers reports clicks to one shared
 * listener.
 */
public class FeedsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every holder. It is null until setOnElementClickListener is called, and while it
     * is null all clicks are dropped.
     */
    private OnElementClickListener listener;
    /**
     * getDataList is re-read on each call, so row count, view types and bound data always follow
     * the view model's current list.
     */
    private FeedsVM viewModel;
    /**
     * Read once in the constructor; only AccountViewHolder uses it, as both the width and the
     * height of each thumbnail.
     */
    private int itemImageHeight;
    private int itemImageMargin;

    public FeedsRecyclerAdapter(FeedsVM viewModel) {
        super();
        // getDimension returns float pixels and the cast truncates them, so a value of 80.75
        // becomes 80.
        this.itemImageHeight = (int) NeedApplication.sApplication.getResources().getDimension(R.dimen.feeds_img_height);
        this.itemImageMargin = (int) NeedApplication.sApplication.getResources().getDimension(R.dimen.feeds_img_margin);
        this.viewModel = viewModel;
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type already is a layout resource id, so it can be passed straight to inflate.
        View view = View.inflate(parent.getContext(), viewType, null);
        if (viewType == R.layout.item_feeds_and_homepage_answer) {
            return new AnswerViewHolder(view);
        } else if (viewType == R.layout.item_feeds_answer_double) {
            return new DoubleAnswerViewHolder(view);
        } else if (viewType == R.layout.item_feeds_banner) {
            return new BannerViewHolder(view);
        } else if (viewType == R.layout.item_feeds_tag) {
            return new TagViewHolder(view);
        } else if (viewType == R.layout.item_feeds_account) {
            return new AccountViewHolder(view);
        }

        // Layouts not matched above, including item_feeds_login, get an ImageViewHolder, which
        // binds entry.header.
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created in onCreateViewHolder extends BaseViewHolder, so this cast holds
        // for all of them.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder != null) {
            ArrayList<FeedsEntry> list = viewModel.getDataList();
            // RecyclerView only asks for positions below getItemCount, which is this list's size.
            // The empty check therefore only matters if the list changed without notifying the
            // adapter.
            if (list != null && !list.isEmpty()) {
                baseViewHolder.bindData(list.get(position));
            }
        }
    }

    // The view type is the layout id of the item; unknown types are passed through unchanged.
    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks about positions below getItemCount.
        int type = viewModel.getDataList().get(position).feedType;
        // For example, an entry with feedType FEEDS_BANNER yields R.layout.item_feeds_banner,
        // which onCreateViewHolder maps to BannerViewHolder.
        if (type == FeedsEntry.FEEDS_NEED_SIGLE) {
            type = R.layout.item_feeds_and_homepage_answer;
        } else if (type == FeedsEntry.FEEDS_NEED_DOUBLE) {
            type = R.layout.item_feeds_answer_double;
        } else if (type == FeedsEntry.FEEDS_BANNER) {
            type = R.layout.item_feeds_banner;
        } else if (type == FeedsEntry.FEEDS_USER) {
            type = R.layout.item_feeds_account;
        } else if (type == FeedsEntry.FEEDS_TAG) {
            type = R.layout.item_feeds_tag;
        } else if (type == FeedsEntry.FEEDS_LOGIN) {
            type = R.layout.item_feeds_login;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (viewModel.getDataList() == null) ? 0 : viewModel.getDataList().size();
    }

    /**
     * The listener receives the view that was clicked along with the row position. It can tell
     * elements apart by the view's id or tag, such as the answer avatar's tag, the account
     * avatar's tag or a tag cell's item index.
     */
    public interface OnElementClickListener {
        void onClick(View view, int position);
    }

    /**
     * Clicks on the whole item view, and on any child a subclass registers with this holder, all
     * go through the same onClick.
     */
    private abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
            // current position, for example just after its item is removed. Such clicks are
            // ignored.
            int position = getAdapterPosition();
            if (FeedsRecyclerAdapter.this.listener != null && -1 != position) {
                FeedsRecyclerAdapter.this.listener.onClick(v, position);
            }
        }

        /**
         * Called with the entry at this holder's position. Holders are reused, so an
         * implementation has to set every view it toggles on each call.
         */
        public abstract void bindData(FeedsEntry entry);
    }

    /**
     * A single-answer card. It reads only replies.get(0), so a non-null answer must carry at least
     * one reply.
     */
    private class AnswerViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView keywordsView;
        private TextView followButton;
        private ImageView quoteView;
        private TextView descView;
        private TextView usefulCountView;
        private TextView commentCountView;
        private View buyBadgeView;
        private TextView nameView;
        private RegionView regionView;
        private TextView regionBrandView;
        private TUrlImageView imageView;
        private AvatarView avatarView;
        private TextView nickView;
        private TextView recommendView;
        private LinearLayout infoLayout;
        private View lineView;

        public AnswerViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            keywordsView = (TextView) view.findViewById(R.id.tv_keywords);
            followButton = (TextView) view.findViewById(R.id.info_need_btn);
            // A tap on the follow button reaches the listener with the button as the view.
            followButton.setOnClickListener(this);
            quoteView = (ImageView) view.findViewById(R.id.iv_quote);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            usefulCountView = (TextView)view.findViewById(R.id.tv_useful_cnt);
            commentCountView = (TextView)view.findViewById(R.id.tv_cmt_cnt);
            buyBadgeView = view.findViewById(R.id.iv_has_buy);
            nameView = (TextView)view.findViewById(R.id.tv_name);
            regionView = (RegionView)view.findViewById(R.id.iv_region);
            regionBrandView = (TextView)view.findViewById(R.id.tv_region_brand);
            imageView = (TUrlImageView) view.findViewById(R.id.imgv_img);
            avatarView = (AvatarView) view.findViewById(R.id.info_avatar);
            avatarView.setOnClickListener(this);
            // The avatar's tag is R.id.feeds_answer, which lets the listener tell avatar taps
            // apart from taps on the rest of the card.
            avatarView.setTag(R.id.feeds_answer);
            nickView = (TextView)view.findViewById(R.id.tv_nick);
            recommendView = (TextView)view.findViewById(R.id.tv_recommendation_state);
            infoLayout = (LinearLayout)view.findViewById(R.id.ll_cnt);
            lineView = view.findViewById(R.id.view_line);
        }

        @Override
        public void bindData(FeedsEntry entry) {
            // When answer is null nothing is set, so the views keep whatever the previous bind
            // showed.
            FeedsEntry.AnswerInfo answerInfo = entry.answer;

            if (answerInfo != null) {
                titleView.setText(answerInfo.reason);
                if (answerInfo.keywords != null) {
                    keywordsView.setVisibility(View.VISIBLE);
                    keywordsView.setText(TagViewUtils.getBriefString(answerInfo.keywords, true));

                } else {
                    keywordsView.setVisibility(View.GONE);
                }
                usefulCountView.setText(String.valueOf(answerInfo.replyLikeCount));
                commentCountView.setText(String.valueOf(answerInfo.replyCommentCount));

                // pageType values 1 to 4 hide the follow button here, and the counts row and
                // divider further down; any other value, such as 0 or 5, shows them.
                boolean hideMoreInfo = (answerInfo.pageType == 1 || answerInfo.pageType == 2 || answerInfo.pageType == 3 || answerInfo.pageType == 4);
                followButton.setVisibility( !hideMoreInfo ? View.VISIBLE : View.GONE);
                if(answerInfo.liked){
                    followButton.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_yes));
                }else{
                    followButton.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_no));
                }
                // The text and the selected state both come from liked, so a selector background
                // switches together with the label.
                followButton.setSelected(answerInfo.liked);
                if(answerInfo.replies.get(0).bought) {
                    buyBadgeView.setVisibility(View.VISIBLE);
                } else {
                    buyBadgeView.setVisibility(View.GONE);
                }

                // Content that is empty or whitespace only hides the quote mark, but it is still
                // set as the description text.
                quoteView.setVisibility(TextUtils.isEmpty(answerInfo.replies.get(0).content.toString().trim()) ? View.GONE : View.VISIBLE);
                descView.setText(answerInfo.replies.get(0).content);

                // With location "A" and brand "B" the text is "A | B"; with only a brand it is
                // "B"; with neither it is empty, which clears the view.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(answerInfo.replies.get(0).location)) {
                    builder.append(answerInfo.replies.get(0).location);
                    if (!TextUtils.isEmpty(answerInfo.replies.get(0).brand)) {
                        builder.append(" | ");
                        builder.append(answerInfo.replies.get(0).brand);
                    }
                } else {
                    if (!TextUtils.isEmpty(answerInfo.replies.get(0).brand)) {
                        builder.append(answerInfo.replies.get(0).brand);
                    }
                }
                regionBrandView.setText(builder);
                if (!TextUtils.isEmpty(answerInfo.replies.get(0).locationPic)) {
                    regionView.setImageUrl(answerInfo.replies.get(0).locationPic);
                    regionView.setVisibility(View.VISIBLE);
                } else {
                    regionView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(answerInfo.replies.get(0).tagName)) {
                    nameView.setText(answerInfo.replies.get(0).tagName);
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the name's space in the layout, unlike the GONE used for the
                    // region icon.
                    nameView.setVisibility(View.INVISIBLE);
                }
                // Image, avatar and nick come from the first reply, like every other reply field
                // on this card.
                imageView.setImageUrl(answerInfo.replies.get(0).picPath);
                avatarView.setImageUrl(answerInfo.replies.get(0).userIcon);
                nickView.setText(answerInfo.replies.get(0).userNick);

                // A positive reply count shows the remaining-count text with it filled in. Zero or
                // below shows the check-all text.
                if (answerInfo.replyCount > 0) {
                    recommendView.setText(NeedApplication.sApplication.getString(R.string.feeds_recommendation_remain, answerInfo.replyCount));
                } else {
                    recommendView.setText(R.string.feeds_recommendation_checkall);
                }

                // This runs after the keyword and follow settings above and decides the final
                // visibility of the keyword view, counts row and divider. Virtual needs hide all
                // three whatever their position.
                if (answerInfo.virtualNeed) {
                    infoLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    keywordsView.setVisibility(View.GONE);
                } else {
                    infoLayout.setVisibility(hideMoreInfo ? View.GONE : View.VISIBLE);
                    lineView.setVisibility(hideMoreInfo ? View.GONE : View.VISIBLE);
                    keywordsView.setVisibility(answerInfo.keywords != null ? View.VISIBLE : View.GONE);
                    // The keyword styling is reapplied on every non-virtual bind, because holders
                    // are recycled between rows.
                    keywordsView.setBackground(null);
                    // Size 15 is in density-independent pixels because of COMPLEX_UNIT_DIP.
                    keywordsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    keywordsView.setTextColor(NeedApplication.sApplication.getResources().getColor(R.color.need_color_black_33));
                }

                // The exposure event fires on every bind, so a row scrolled back into view is
                // reported again.
                TBS.Ext.commitEvent("Page_Home", 19999, "Page_Home_Feed-Expose", null, null,
                        "user_id=" + answerInfo.needUserId, "need_id=" + answerInfo.needId,
                        "answer_id=" + answerInfo.replies.get(0).replyId, "pvid=" + entry.pvid,
                        "scm=" + entry.scm, "match_type=" + entry.matchType, "index=" + entry.index);
            }
        }
    }

    /**
     * A two-answer card. It reads replies.get(0) and replies.get(1), so a non-null answer must carry
     * at least two replies.
     */
    private class DoubleAnswerViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView keywordsView;
        private AvatarLayout avatarLayout;
        private TextView followButton;
        private TextView recommendView;

        private TextView brand0View;
        private TextView location0View;
        private TextView name0View;
        private TUrlImageView image0View;

        private TextView brand1View;
        private TextView location1View;
        private TextView name1View;
        private TUrlImageView image1View;

        /**
         * Both answer areas register this holder as their click listener; the listener receives
         * rl_answer_0 or rl_answer_1, and the view's id tells which answer was tapped.
         */
        public DoubleAnswerViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.tv_title);
            keywordsView = (TextView)view.findViewById(R.id.tv_keywords);
            followButton = (TextView)view.findViewById(R.id.info_need_btn);
            followButton.setOnClickListener(this);

            view.findViewById(R.id.rl_answer_0).setOnClickListener(this);
            brand0View = (TextView)view.findViewById(R.id.tv_brand_0);
            location0View = (TextView)view.findViewById(R.id.tv_location_0);
            name0View = (TextView)view.findViewById(R.id.tv_name_0);
            image0View = (TUrlImageView) view.findViewById(R.id.imgv_img_0);

            // Each image gets its own RatioFeature instance, set up the same way for both answers.
            RatioFeature ratioFeature0 = new RatioFeature();
            ratioFeature0.setRatio(1f);
            ratioFeature0.setOrientation(LinearLayout.HORIZONTAL);
            image0View.addFeature(ratioFeature0);

            view.findViewById(R.id.rl_answer_1).setOnClickListener(this);
            brand1View = (TextView)view.findViewById(R.id.tv_brand_1);
            location1View = (TextView)view.findViewById(R.id.tv_location_1);
            name1View = (TextView)view.findViewById(R.id.tv_name_1);
            image1View = (TUrlImageView) view.findViewById(R.id.imgv_img_1);

            RatioFeature ratioFeature1 = new RatioFeature();
            ratioFeature1.setRatio(1f);
            ratioFeature1.setOrientation(LinearLayout.HORIZONTAL);
            image1View.addFeature(ratioFeature1);

            avatarLayout = (AvatarLayout)view.findViewById(R.id.reply_avatars);
            recommendView = (TextView)view.findViewById(R.id.tv_recommendation_state);
        }

        @Override
        public void bindData(FeedsEntry entry) {
            FeedsEntry.AnswerInfo answerInfo = entry.answer;

            // Unlike the single card, this holder never changes the follow button's visibility and
            // ignores pageType and virtualNeed.
            if (answerInfo != null) {
                titleView.setText(answerInfo.reason);
                if (answerInfo.keywords != null) {
                    keywordsView.setVisibility(View.VISIBLE);
                    keywordsView.setText(TagViewUtils.getBriefString(answerInfo.keywords, true));

                } else {
                    keywordsView.setVisibility(View.GONE);
                }
                if(answerInfo.liked){
                    followButton.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_yes));
                }else{
                    followButton.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_no));
                }
                followButton.setSelected(answerInfo.liked);

                if (!TextUtils.isEmpty(answerInfo.replies.get(0).brand)) {
                    brand0View.setText(answerInfo.replies.get(0).brand);
                    brand0View.setVisibility(View.VISIBLE);
                } else {
                    brand0View.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(answerInfo.replies.get(0).location)) {
                    location0View.setText(answerInfo.replies.get(0).location);
                    location0View.setVisibility(View.VISIBLE);
                } else {
                    // An empty location becomes INVISIBLE, but an empty brand becomes GONE, so
                    // only the brand line gives up its space.
                    location0View.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(answerInfo.replies.get(0).tagName)) {
                    name0View.setText(answerInfo.replies.get(0).tagName);
                    name0View.setVisibility(View.VISIBLE);
                } else {
                    name0View.setVisibility(View.INVISIBLE);
                }
                image0View.setImageUrl(answerInfo.replies.get(0).picPath);

                if (!TextUtils.isEmpty(answerInfo.replies.get(1).brand)) {
                    brand1View.setText(answerInfo.replies.get(1).brand);
                    brand1View.setVisibility(View.VISIBLE);
                } else {
                    brand1View.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(answerInfo.replies.get(1).location)) {
                    location1View.setText(answerInfo.replies.get(1).location);
                    location1View.setVisibility(View.VISIBLE);
                } else {
                    location1View.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(answerInfo.replies.get(1).tagName)) {
                    name1View.setText(answerInfo.replies.get(1).tagName);
                    name1View.setVisibility(View.VISIBLE);
                } else {
                    name1View.setVisibility(View.INVISIBLE);
                }
                image1View.setImageUrl(answerInfo.replies.get(1).picPath);

                // The avatar row is filled from answerInfo.imageUrls, not from the two replies
                // shown above.
                avatarLayout.setAvatars(answerInfo.imageUrls);

                if (answerInfo.replyCount > 0) {
                    recommendView.setText(NeedApplication.sApplication.getString(R.string.feeds_recommendation_remain, answerInfo.replyCount));
                } else {
                    recommendView.setText(R.string.feeds_recommendation_checkall);
                }

                // answer_id reports only the first reply's id, even though this card shows two
                // replies.
                TBS.Ext.commitEvent("Page_Home", 19999, "Page_Home_Feed-Expose", null, null,
                        "user_id=" + answerInfo.needUserId, "need_id=" + answerInfo.needId,
                        "answer_id=" + answerInfo.replies.get(0).replyId, "pvid=" + entry.pvid,
                        "scm=" + entry.scm, "match_type=" + entry.matchType, "index=" + entry.index);
            }
        }
    }

    /**
     * Used for item_feeds_login and any other layout without a dedicated holder. The image uses
     * ratio 0.6 and binds only entry.header.
     */
    private class ImageViewHolder extends BaseViewHolder {
        private TUrlImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (TUrlImageView) view.findViewById(R.id.imgv_img);
            RatioFeature ratioFeature = new RatioFeature();
            ratioFeature.setRatio(0.6f);
            ratioFeature.setOrientation(LinearLayout.HORIZONTAL);
            imageView.addFeature(ratioFeature);
        }

        @Override
        public void bindData(FeedsEntry entry) {
            // A null header leaves the previous image in place.
            FeedsEntry.FeedHeader feedHeader = entry.header;

            if (feedHeader != null) {
                imageView.setImageUrl(feedHeader.imageUrl);
            }
        }
    }

    /**
     * Fills its image and caption from entry.tagInfo; the image uses ratio 0.399.
     */
    private class BannerViewHolder extends BaseViewHolder {
        private TUrlImageView imageView;
        private TextView descView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = (TUrlImageView) view.findViewById(R.id.imgv_img);
            RatioFeature ratioFeature = new RatioFeature();
            ratioFeature.setRatio(0.399f);
            ratioFeature.setOrientation(LinearLayout.HORIZONTAL);
            imageView.addFeature(ratioFeature);
            descView = (TextView) view.findViewById(R.id.tv_desc);
        }

        @Override
        public void bindData(FeedsEntry entry) {
            FeedsEntry.TagInfo tagInfo = entry.tagInfo;

            if (tagInfo != null) {
                imageView.setImageUrl(tagInfo.iconUrl);
                // An empty name hides the caption entirely.
                if (!TextUtils.isEmpty(tagInfo.name) ) {
                    descView.setText(tagInfo.name);
                    descView.setVisibility(View.VISIBLE);
                } else {
                    descView.setVisibility(View.GONE);
                }
            }
        }
    }

    private class TagViewHolder extends BaseViewHolder {

        /**
         * Cells inflated so far, in the same order as the children of imagesLayout. The pool only
         * grows, and cells are reused across binds.
         */
        private ArrayList<View> tagViews;
        private TextView titleView;
        private LinearLayout imagesLayout;
        private HorizontalScrollView scrollView;
        private TextView countsView;
        private TextView interestedView;

        public TagViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_tag);
            imagesLayout = (LinearLayout) view.findViewById(R.id.ll_imgvs_tag);
            scrollView = (HorizontalScrollView) view.findViewById(R.id.h_scrollview_tag);
            countsView = (TextView) view.findViewById(R.id.tv_counts);
            interestedView = (TextView) view.findViewById(R.id.tv_is_interested);
            interestedView.setOnClickListener(this);
            tagViews = new ArrayList<View>();
        }

        public void bindData(FeedsEntry entry) {
            FeedsEntry.FeedSection feedSection = entry.section;
            if (feedSection != null ) {
                if( feedSection.followed ){
                    interestedView.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_yes));
                }else{
                    interestedView.setText(NeedApplication.sApplication.getResources().getString(R.string.follow_no));
                }
                interestedView.setSelected(feedSection.followed);
                titleView.setText(feedSection.name);
                countsView.setText(NeedApplication.sApplication.getResources().getString(R.string.tag_info_counts, feedSection.needCount, feedSection.recommendCount));
                // sectionItems is the same list as feedSection.items, which the id join below
                // reads again.
                final List<FeedsEntry.FeedSection.SectionItem> sectionItems = feedSection.items;
                if (sectionItems != null && !sectionItems.isEmpty()) {
                    scrollView.setVisibility(View.VISIBLE);
                    // With 5 items and 3 cells, miniTagCount is 2 and two cells are added. With 2
                    // items and 3 cells it is negative, and the guard skips the loop.
                    int miniTagCount = sectionItems.size() - tagViews.size();
                    if (tagViews.size() < sectionItems.size()) {
                        for (int i = 0; i < miniTagCount; i++) {
                            View tagCell = View.inflate(NeedApplication.sApplication.getApplicationContext(), R.layout.item_feeds_tag_cell, null);
                            // Cells are inflated with the application context and registered with
                            // this holder, so their clicks reach the shared listener.
                            tagCell.setOnClickListener(this);
                            tagViews.add(tagCell);
                            imagesLayout.addView(tagCell);
                        }
                    }
                    int i = 0;
                    int tagCount = tagViews.size();
                    int itemCount = sectionItems.size();
                    // Cells beyond the item count are hidden, not removed. A pool of 5 cells bound
                    // to 3 items leaves cells 3 and 4 GONE.
                    while (i < tagCount) {
                        final View tagCell = tagViews.get(i);
                        if (i < itemCount) {
                            // The tag is the item's index in sectionItems, so the listener can
                            // find which item a clicked cell shows.
                            tagCell.setTag(i);
                            TUrlImageView imageView = (TUrlImageView) tagCell.findViewById(R.id.imgv_pic);
                            imageView.setImageUrl(sectionItems.get(i).picPath);
                            TextView textView = (TextView) tagCell.findViewById(R.id.tv_brand);
                            if (!TextUtils.isEmpty(sectionItems.get(i).brand)) {
                                textView.setText(sectionItems.get(i).brand);
                                textView.setVisibility(View.VISIBLE);
                            } else {
                                textView.setVisibility(View.GONE);
                            }
                            tagCell.setVisibility(View.VISIBLE);
                        } else {
                            tagCell.setVisibility(View.GONE);
                        }
                        i++;
                    }
                    // Resets the scroll offset so a reused holder does not start where the
                    // previous row was left.
                    scrollView.scrollTo(0, 0);
                } else {
                    // With no items, existing cells stay in the pool but the whole strip is
                    // hidden.
                    scrollView.setVisibility(View.GONE);
                }

                // Items with answerIds 11, 12 and 13 give "11:12:13"; the trailing colon is
                // removed, and null or empty items give an empty string.
                StringBuilder builder = new StringBuilder();
                if (feedSection.items != null) {
                    for(FeedsEntry.FeedSection.SectionItem item : feedSection.items) {
                        builder.append(item.answerId).append(":");
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                // tag_id takes the section's tag id, and answer_id takes the joined item ids.
                TBS.Ext.commitEvent("Page_Home", 19999, "Page_Home_Feed-Expose", null, null,
                        "tag_id=" + feedSection.tagId, "answer_id=" + builder.toString(), "pvid=" + entry.pvid,
                        "scm=" + entry.scm, "match_type=" + entry.matchType, "index=" + entry.index);
            }

        }

    }

    private class AccountViewHolder extends BaseViewHolder {

        /**
         * Its thumbnails are removed and rebuilt on every bind that has picUrls.
         */
        private LinearLayout imagesLayout;
        private HorizontalScrollView scrollView;
        private HeadInfoView headInfoView;

        public AccountViewHolder(View view) {
            super(view);
            imagesLayout = (LinearLayout) view.findViewById(R.id.ll_imgvs_account);
            scrollView = (HorizontalScrollView) view.findViewById(R.id.h_scrollview_account);
            headInfoView =  (HeadInfoView)view.findViewById(R.id.headinfo_feeds_account);
            // Avatar and follow taps reach the shared listener; the avatar's tag
            // R.id.feeds_account tells the listener which card type it came from.
            headInfoView.setAvatarClickListener(this);
            headInfoView.setFollowClickListener(this);
            headInfoView.setAvatarTag(R.id.feeds_account);
        }

        @Override
        public void bindData(FeedsEntry entry) {
            FeedsEntry.FeedCard card = entry.card;
            if (card != null) {
                // The fifth argument marks the card as the logged-in user's own when
                // card.userId equals the parsed user id.
                headInfoView.setHeadInfo(
                        card.userIcon,
                        card.userNick,
                        NeedApplication.sApplication.getString(R.string.recommend_account_desc, card.fansCount, card.replyCount,card.likeGetCount),
                        card.tagStyle,
                        card.userId == ParseUtils.parseLong(Login.getUserId()),
                        card.level);
                // The follow control shows two state flags, followed and twoWay.
                headInfoView.setFollowState(card.followed, card.twoWay);

                if (card.picUrls != null) {
                    // One params object is shared by every thumbnail of this bind: a square of
                    // itemImageHeight with itemImageMargin on the right only.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemImageHeight, itemImageHeight);
                    params.setMargins(0, 0, itemImageMargin, 0);
                    // Clearing first keeps a recycled holder from keeping the previous row's
                    // thumbnails. A non-null but empty list leaves the strip visible and empty.
                    imagesLayout.removeAllViews();
                    scrollView.setVisibility(View.VISIBLE);
                    for (String url : card.picUrls) {
                        TUrlImageView imageView = new TUrlImageView(NeedApplication.sApplication.getApplicationContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setPlaceHoldImageResId(R.color.need_window_bg);
                        imageView.setImageUrl(url);
                        imageView.setLayoutParams(params);
                        // All thumbnails share this id, so the listener gets the id and the row
                        // position but not the index of the tapped thumbnail.
                        imageView.setId(R.id.account_cell_pic);
                        imageView.setOnClickListener(this);
                        imagesLayout.addView(imageView);
                    }
                } else {
                    // A null picUrls only hides the strip; views added by an earlier bind stay
                    // inside it.
                    scrollView.setVisibility(View.GONE);
                }

                // user_id takes card.userId, the same value compared against the logged-in user
                // above.
                TBS.Ext.commitEvent("Page_Home", 19999, "Page_Home_Feed-Expose", null, null,
                        "user_id=" + card.userId, "pvid=" + entry.pvid,
                        "scm=" + entry.scm, "match_type=" + entry.matchType, "index=" + entry.index);
            }

        }
    }
}

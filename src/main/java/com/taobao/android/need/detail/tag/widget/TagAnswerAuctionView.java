/*
 * Shows one answer's product card: a looping pager of up to nine image views with a page
 * indicator, plus location, brand and title texts, a description and a bought marker. The
 * constructor inflates the layout, builds the nine image views once and gives them to an adapter
 * whose page count is mPicLen. setAuctionPics sets that count and the image URLs, then refreshes
 * the adapter and indicator. setDesc limits the description to six lines when shrunk, and hasMore
 * reads the laid-out text to tell whether that limit cut anything off.
 */
package com.taobao.android.need.detail.tag.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.NeedPicView;
import com.taobao.android.need.detail.vm.AnswerItem;
import com.taobao.uikit.component.IndicatorView;
import com.taobao.uikit.component.LoopViewPager;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类太特定了, 以至于只能适应 AnswerItem
 */
public class TagAnswerAuctionView extends RelativeLayout {
    /**
     * A fixed pool of nine image views, reused for every item, so at most nine pictures are ever
     * shown, matching the cap in setAuctionPics.
     */
    private ArrayList<TUrlImageView> mViewList = new ArrayList<>(9);
    private LoopViewPager mPicPager;
    IndicatorView mIndicator;
    View.OnClickListener mClickListener;

    private View mInfo;
    private TextView mLocation, mBrand, mTitle, mDesc;
    private View mHasBuy;

    /**
     * Page count the adapter reports; it is 0 until setAuctionPics runs and always stays between 0
     * and 9.
     */
    private int mPicLen = 0;
    private PicPagerAdapter mAdapter;

    private class PicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPicLen;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new picture count and new URLs take effect.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            // The pooled view may still be attached from an earlier instantiation, so it is
            // removed first to avoid adding a view that already has a parent.
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public TagAnswerAuctionView(Context context) {
        this(context, null);
    }

    public TagAnswerAuctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagAnswerAuctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_answer_auction_tag, this);

        mPicPager = (LoopViewPager) findViewById(R.id.auction_viewpager);
        mIndicator = (IndicatorView) findViewById(R.id.auction_indicator);

        mPicPager.setOnPageChangeListener(new AuctionPageListener(this));

        // The pool is filled here, so mViewList must already hold nine views before the adapter
        // can be asked for any page.
        for (int i = 0; i < 9; ++i) {
            NeedPicView view = new NeedPicView(context);
            view.setPlaceHoldImageResId(R.drawable.ic_pic_placeholder);
            view.setOnClickListener(new PicClickListener(this));
            mViewList.add(view);
        }
        mAdapter = new PicPagerAdapter();
        mPicPager.setAdapter(mAdapter);

        mInfo = findViewById(R.id.auction_info);
        mBrand = (TextView) mInfo.findViewById(R.id.auction_brand);
        mLocation = (TextView) mInfo.findViewById(R.id.auction_location);
        mTitle = (TextView) mInfo.findViewById(R.id.auction_title);

        mDesc = (TextView) findViewById(R.id.auction_desc);
        mHasBuy = findViewById(R.id.auction_has_buy);
    }

    private void setTxt(TextView textView, String text) {
        // Null or empty text hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setAuctionPics(List<String> list) {
        // Caps the count at the pool size: for example, 12 URLs give 9 pages, and null or an empty
        // list gives 0 and hides the pager.
        mPicLen = list == null ? 0 : (list.size() > 9 ? 9 : list.size());
        if (mPicLen != 0) {
            for (int i = 0; i < mPicLen; ++i) {
                mViewList.get(i).setImageUrl(list.get(i));
            }
            mPicPager.setVisibility(View.VISIBLE);
        } else {
            mPicPager.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
        mIndicator.setTotal(mPicLen);
        mIndicator.setIndex(0);
    }

    public void setAuctionInfo(AnswerItem.AuctionInfo auction) {
        if (auction == null) {
            setTxt(mLocation, null);
            setTxt(mBrand, null);
            setTxt(mTitle, null);
        } else {
            // An empty location becomes "", which setTxt still hides, so empty and null behave the
            // same.
            setTxt(mLocation, TextUtils.isEmpty(auction.location) ? "" : auction.location);
            setTxt(mBrand, TextUtils.isEmpty(auction.brand) ? "" : auction.brand);
            setTxt(mTitle, auction.title);
        }
    }

    public static final int MAX = 150;

    public void setDesc(String desc, boolean has_buy, boolean is_shrink) {
        mHasBuy.setVisibility(has_buy ? VISIBLE : GONE);
        mDesc.setVisibility(VISIBLE);
        // Shrunk mode allows six lines; otherwise Integer.MAX_VALUE removes the limit.
        mDesc.setMaxLines(is_shrink ? 6 : Integer.MAX_VALUE);
        mDesc.setText(desc);
    }

    public boolean hasMore() {
        Layout layout = mDesc.getLayout();
        if (layout != null) {
            int l = layout.getLineCount();
            if (l > 0) {
                // A nonzero ellipsis count on the last laid-out line means the line limit cut text
                // off.
                return layout.getEllipsisCount(l - 1) > 0;
            }
            return false;
        } else {
            // Before any layout exists, it falls back to length: for example, 151 characters
            // counts as more, and 150 does not.
            return mDesc.length() > MAX;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is also kept in a field so other code can reach it.
        mClickListener = l;
        super.setOnClickListener(l);
    }
}

/*
 * Shows one auction item as a pager of up to nine pictures with a page indicator, a
 * brand-and-location line, a title, a location icon, a description and a bought marker. The
 * constructor inflates the layout and builds a fixed pool of nine picture views, which the private
 * adapter hands out by page position. setAuctionItem fans out to setAuctionPics, setAuctionInfo
 * and setDesc, and each of these can also be called alone. PicClickForwarder turns a tap on any
 * picture into a tap on this view, and IndicatorPageListener moves the indicator as pages change.
 */
package com.taobao.android.need.detail.need.widget;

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
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.detail.vm.AnswerItem;
import com.taobao.uikit.component.IndicatorView;
import com.taobao.uikit.component.LoopViewPager;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class NeedAnswerAuctionView extends RelativeLayout {

    /**
     * Character count above which hasMore reports hidden text when the description has not been
     * laid out yet.
     */
    public static final int MAX = 150;

    /**
     * Pool of picture views built once in the constructor; pager positions index straight into it,
     * so it must hold at least as many views as the largest mPicLen, which is nine.
     */
    private ArrayList<TUrlImageView> mViewList = new ArrayList<>(9);

    /**
     * Number of pictures shown, from 0 to 9; it is also the adapter's page count.
     */
    private int mPicLen = 0;

    private LoopViewPager mPicPager;
    private PagerAdapter mAdapter;
    private View mInfo;
    private TextView mBrandAndLocation;
    private TextView mTitle;
    private TextView mDesc;
    private View mHasBuy;

    private RegionView mLocationIcon;

    /**
     * Kept so PicClickForwarder can pass picture taps on to the same listener that handles taps on
     * this view.
     */
    OnClickListener mClickListener;

    IndicatorView mIndicator;

    public NeedAnswerAuctionView(Context context) {
        this(context, null);
    }

    public NeedAnswerAuctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeedAnswerAuctionView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View.inflate(context, R.layout.widget_answer_auction_need, this);

        mPicPager = (LoopViewPager) findViewById(R.id.auction_viewpager);
        mIndicator = (IndicatorView) findViewById(R.id.auction_indicator);
        mPicPager.setOnPageChangeListener(new IndicatorPageListener(this));
        // Nine matches the cap applied in setAuctionPics; every picture gets a forwarder, so a tap
        // anywhere in the pager counts as a tap on the whole view.
        for (int i = 0; i < 9; ++i) {
            TUrlImageView img = new NeedPicView(context);
            img.setPlaceHoldImageResId(R.drawable.ic_pic_placeholder);
            img.setOnClickListener(new PicClickForwarder(this));
            mViewList.add(img);
        }
        mAdapter = new PicPagerAdapter();
        mPicPager.setAdapter(mAdapter);

        mInfo = findViewById(R.id.auction_info);
        mBrandAndLocation = (TextView) mInfo.findViewById(R.id.auction_location_and_brand);
        mTitle = (TextView) mInfo.findViewById(R.id.auction_title);
        mDesc = (TextView) findViewById(R.id.auction_desc);
        mHasBuy = findViewById(R.id.auction_has_buy);

        mLocationIcon = (RegionView) findViewById(R.id.auction_location_icon);
    }

    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicLen;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged rebuild every page, so a new
            // picture count or new URLs on the pooled views show at once.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views come from the shared pool, so the view is removed first in case this container
            // still holds it from an earlier pass; adding a view that already has a parent throws.
            View view = mViewList.get(position);
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Hides the view for null or empty text, so no blank line takes up space; otherwise shows the
     * text.
     */
    private void setTxt(TextView txt, String value) {
        if (TextUtils.isEmpty(value)) {
            txt.setVisibility(GONE);
        } else {
            txt.setText(value);
            txt.setVisibility(VISIBLE);
        }
    }

    public void setAuctionPics(List<String> picPaths) {

        // Caps the count at the pool size: a list of 12 paths gives 9, a null or empty list gives
        // 0 and hides the pager.
        mPicLen = picPaths == null ? 0 : (picPaths.size() > 9 ? 9 : picPaths.size());
        if (mPicLen == 0) {
            mPicPager.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < mPicLen; ++i) {
                mViewList.get(i).setImageUrl(picPaths.get(i));
            }
            mPicPager.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the adapter's page count always matches mPicLen and the
        // indicator restarts at the first page.
        mAdapter.notifyDataSetChanged();
        mIndicator.setTotal(mPicLen);
        mIndicator.setIndex(0);
    }

    public void setAuctionInfo(AnswerItem.AuctionInfo info) {
        // A null info hides both text lines and the location icon.
        if (info == null) {
            setTxt(mBrandAndLocation, null);
            setTxt(mTitle, null);
            mLocationIcon.setVisibility(GONE);
        } else {
            setTxt(mBrandAndLocation, info.brandAndLocation);
            setTxt(mTitle, info.title);
            mLocationIcon.setVisibility(TextUtils.isEmpty(info.locationIcon) ? GONE : VISIBLE);
            mLocationIcon.setImageUrl(info.locationIcon);
        }
    }

    public void setDesc(String cont, boolean hasBuy, boolean collapse) {
        mHasBuy.setVisibility(hasBuy ? View.VISIBLE : GONE);
        mDesc.setVisibility(VISIBLE);
        // Collapsed limits the description to six lines; otherwise there is no line limit.
        mDesc.setMaxLines(collapse ? 6 : Integer.MAX_VALUE);
        mDesc.setText(cont);
    }


    /**
     * item must not be null, since its fields are read directly; the description always starts
     * expanded here.
     */
    public void setAuctionItem(AnswerItem.AuctionItem item) {
        setAuctionPics(item.pics);
        setAuctionInfo(item.info);
        setDesc(item.desc, item.hasBuy, false);
    }


    /**
     * Once the description is laid out, there is more text when the last line has ellipsized
     * characters. Before layout it falls back to the character count, so 151 characters gives true
     * and 150 gives false.
     */
    public boolean hasMore() {
        boolean has = false;
        Layout layout = mDesc.getLayout();
        if (layout != null) {
            int line = layout.getLineCount();
            if (line > 0) {
                if (layout.getEllipsisCount(line - 1) > 0) {
                    has = true;
                }
            }
        } else {
            if (mDesc.length() > MAX) {
                has = true;
            }
        }
        return has;
    }

    /**
     * Stores the listener so that picture taps reach it as well, then registers it for taps on the
     * layout itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        super.setOnClickListener(l);
    }

}

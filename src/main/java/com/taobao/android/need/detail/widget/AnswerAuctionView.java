package com.taobao.android.need.detail.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.uikit.component.IndicatorView;
import com.taobao.uikit.component.LoopViewPager;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认9张图, description由外面设置
 */
public class AnswerAuctionView extends RelativeLayout {
    public static final int MAX=70;
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];
    /**
     * Shared by every instance; setDesc swaps between this array and the empty one so the cap
     * applies only when asked for.
     */
    private static final InputFilter[] LENGTH_FILTERS = new InputFilter[] {
            new EllipsisLengthFilter(70)
    };
    private LoopViewPager mPicPager;
    IndicatorView mIndicator;
    View.OnClickListener mClickListener;
    private TextView mDesc;

    private PagerAdapter mAdapter;
    private View mInfo;
    private TextView mBrand;
    private TextView mLocation;
    private TextView mTitle;
    private View mBuyFake;
    public static class AuctionInfo{
        public String brand;
        public String location;
        public String title;
    }


    /**
     * Wraps LengthFilter and marks any cut it makes. When the parent returns null (input accepted
     * unchanged), nothing is added. Example: empty field, 100 pasted characters, max 70: the
     * parent returns the first 70, and this returns 73 characters ending in "...".
     */
    protected static class EllipsisLengthFilter extends InputFilter.LengthFilter {

        public EllipsisLengthFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            CharSequence ret = super.filter(source, start, end, dest, dstart, dend);
            if(ret!=null) {
                // A SpannableStringBuilder result gets "..." appended in place, which keeps its
                // spans. Any other CharSequence is turned into a plain String by the
                // concatenation, so its spans are lost.
                if (ret instanceof SpannableStringBuilder) {
                    ((SpannableStringBuilder) ret).append("...");
                } else {
                    ret = ret + "...";
                }
            }
            return ret;
        }
    }

    public AnswerAuctionView(Context context) {
        this(context,null);
    }
    public AnswerAuctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerAuctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this layout comes first; every findViewById below depends on it.
        inflate(context, R.layout.widget_answer_auction, this);
        mPicPager = (LoopViewPager) this.findViewById(R.id.auction_viewpager);
        mIndicator = (IndicatorView) this.findViewById(R.id.auction_indicator);
        mPicPager.setOnPageChangeListener(new PageChangeListener(this));
        // mViewList is a field initializer, so it already exists here even though it is declared
        // further down. The nine views are the only pages the adapter can ever return.
        for(int i=0;i<9;i++){
            TUrlImageView img=new TUrlImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setPlaceHoldImageResId(R.color.need_window_bg);
            img.setOnClickListener(new ThumbClickListener(this));
            mViewList.add(img);
        }
        // The adapter starts with mPicLen at 0, so the pager is empty until setAuctionPics runs.
        mAdapter=new PicPagerAdapter();
        mPicPager.setAdapter(mAdapter);

        mInfo = this.findViewById(R.id.auction_info);
        mBrand = (TextView) mInfo.findViewById(R.id.auction_brand);
        mLocation = (TextView) mInfo.findViewById(R.id.auction_location);
        mTitle = (TextView) mInfo.findViewById(R.id.auction_title);
        mDesc = (TextView) this.findViewById(R.id.auction_desc);
        mBuyFake = this.findViewById(R.id.auction_buy_fake);

    }
    
    private void setTxt(TextView view,String text){
        if(TextUtils.isEmpty(text)){
            view.setVisibility(GONE);
        }else{
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }
    public void setAuctionInfo(AuctionInfo info){
        if(info==null){
            mInfo.setVisibility(GONE);
            mBuyFake.setVisibility(GONE);
        }else{
            if(TextUtils.isEmpty(info.brand)||TextUtils.isEmpty(info.title)){
                mInfo.setVisibility(View.INVISIBLE);
                mBuyFake.setVisibility(VISIBLE);
            }else{
                mInfo.setVisibility(VISIBLE);
                mBuyFake.setVisibility(GONE);
                setTxt(mBrand,info.brand);
                setTxt(mLocation,info.location);
                setTxt(mTitle,info.title);
            }
        }
    }

    /**
     * Filters are set before setText because TextView runs the new text through the current
     * filters. Setting them afterwards would cut or leave uncut by the previous mode.
     */
    public void setDesc(CharSequence s,boolean ellipsis){
        if(ellipsis){
            mDesc.setFilters(LENGTH_FILTERS);
        }else{
            mDesc.setFilters(NO_FILTERS);
        }
        mDesc.setText(s);
    }

    private int mPicLen=0;
    private ArrayList<TUrlImageView> mViewList=new ArrayList<TUrlImageView>(9);
    /**
     * Null or empty lists hide the pager. Longer lists are clamped to the nine prebuilt views, so
     * 12 URLs show 9 pages. Views past len keep their old images but fall outside getCount. The
     * indicator is always reset to page 0.
     */
    public void setAuctionPics(List<String> urls){
        int len = 0;
        if(urls==null){
            len=0;
        }else{
            len=urls.size()<=9? urls.size():9;
        }
        mPicLen = len;
        if(len==0) {
            mPicPager.setVisibility(GONE);
        }else{
            for (int i = 0; i < len; i++) {
                mViewList.get(i).setImageUrl(urls.get(i));
            }
            mPicPager.setVisibility(VISIBLE);
        }
        // Combined with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every page, so reused views pick up the new count.
        mAdapter.notifyDataSetChanged();
        mIndicator.setTotal(mPicLen);
        mIndicator.setIndex(0);
    }


    /**
     * Each page key is the view itself, taken by position from mViewList, so positions must stay
     * below mPicLen, and mPicLen is never above 9.
     */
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
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View v = mViewList.get(i);
            // The same view object is reused for a position. Removing it first avoids the
            // exception addView throws when a view still has a parent.
            viewGroup.removeView(v);
            viewGroup.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object o) {
            View v = (View) o;
            viewGroup.removeView(v);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is also kept in mClickListener, a package-visible field, besides being
        // registered on the layout itself.
        mClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }


}

package com.taobao.uikit.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose height can follow its width by a ratio.
 */
public class LoopViewPager extends ViewPager {
    private float mRatio;

    /** Page change callbacks; the same calls as ViewPager's listener. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    /** height = width * ratio; 0 leaves the height to the layout. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio + .5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

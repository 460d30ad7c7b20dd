/*
 * Holds back setRefreshing calls made before the first measure pass and replays the latest one
 * once measuring has happened. Both constructors apply the same two-color spinner scheme.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.taobao.android.need.R;

/**
 * 解决 SwipeRefreshLayout 没有 layout 时设置刷新状态无效的bug
 */
public class FixedRefreshLayout extends SwipeRefreshLayout {

    /**
     * Set once, on the first onMeasure; from then on setRefreshing goes straight to the
     * superclass.
     */
    private boolean mMeasured = false;
    private boolean mPreMeasureRefreshing = false;

    public FixedRefreshLayout(Context context) {
        super(context);
        setColorSchemeResources(R.color.colorPrimary, R.color.need_color_yellow);
    }

    public FixedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorPrimary, R.color.need_color_yellow);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasured) {
            mMeasured = true;
            // Replays only the last value stored before measuring, since later calls overwrote
            // earlier ones; mMeasured is already true, so this reaches super.
            setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mPreMeasureRefreshing = refreshing;
        }
    }
}

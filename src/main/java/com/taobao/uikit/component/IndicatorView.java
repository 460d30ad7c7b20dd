/*
 * Draws mTotal dots of radius 3 dp spaced 6 dp apart, centred in the view, and colours the dot at
 * mIndex with the focus colour. A change of count triggers a new measure, since the width depends
 * on it. Index and colour changes only redraw.
 */
package com.taobao.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot highlighted.
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTotal;
    private int mIndex;
    private int mFocusColor = Color.WHITE;
    private int mUnfocusColor = 0x80FFFFFF;
    private final float mRadius;
    private final float mGap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp, turned into pixels once from the display density when the view is
        // built.
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public void setTotal(int total) {
        // A negative total counts as no dots.
        mTotal = Math.max(0, total);
        requestLayout();
        invalidate();
    }

    public int getTotal() {
        return mTotal;
    }

    public void setIndex(int index) {
        // The index is not checked against the total; an index out of range simply leaves every
        // dot in the unfocused colour.
        mIndex = index;
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setFocusColor(int color) {
        mFocusColor = color;
        invalidate();
    }

    public void setUnfocusColor(int color) {
        mUnfocusColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with three dots: radius 6 and gap 12 give 3 * 12 + 2 * 12 = 60 px,
        // plus horizontal padding.
        int w = (int) (mTotal * 2 * mRadius + Math.max(0, mTotal - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page nothing is drawn, though one dot's size is still reserved by
        // onMeasure.
        if (mTotal <= 1) {
            return;
        }
        float width = mTotal * 2 * mRadius + (mTotal - 1) * mGap;
        // Centres the row of dots and moves to the first centre, half a dot in from the row's left
        // edge.
        float x = (getWidth() - width) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            mPaint.setColor(i == mIndex ? mFocusColor : mUnfocusColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}

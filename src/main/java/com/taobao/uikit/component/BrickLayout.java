/*
 * Measures and places children in rows, from left to right, starting a new row when the next
 * child's width plus its margins would overflow the content width. onMeasure and onLayout run the
 * same wrap test over the same visible children, so the two loops must stay in step. Otherwise a
 * child would be placed in a row other than the one that was measured. Layout params are always
 * MarginLayoutParams, which the casts in both passes rely on.
 */
package com.taobao.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out like bricks: left to right, wrapping to a new row when a child does not
 * fit in the rest of the row.
 */
public class BrickLayout extends ViewGroup {

    public static class BrickLayoutParams extends MarginLayoutParams {
        public BrickLayoutParams(int width, int height) {
            super(width, height);
        }

        public BrickLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public BrickLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public BrickLayout(Context context) {
        this(context, null);
    }

    public BrickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrickLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // With no width limit every child fits, so the whole content forms a single row.
            maxWidth = Integer.MAX_VALUE;
        }
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full specs with nothing counted as used.
            // Its row position does not narrow what it may ask for.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // wrapping forever. Example with content width 300 and children 120, 120, 120 wide and
            // 40, 50, 30 tall: the first two share a row (x reaches 240, row height 50), and the
            // third wraps since 240 + 120 > 300. Total height is 50 + 30 = 80 and widest is 240.
            if (x > 0 && x + w > contentWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        // EXACTLY keeps the given width. Otherwise the view is as wide as its widest row plus
        // padding, capped by the spec size.
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, which can be narrower than the spec size when the
        // measured width came from the widest row.
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > contentWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int cl = getPaddingLeft() + x + lp.leftMargin;
            int ct = y + lp.topMargin;
            // Margins only shift the child inside its slot; the child itself keeps its measured
            // size.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any MarginLayoutParams is accepted. Other params are wrapped by generateLayoutParams, so
        // the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new BrickLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new BrickLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new BrickLayoutParams(p);
    }
}

/*
 * Hosts a TBCircularProgressDrawable, keeps it in a centred square inside the padding, and starts
 * or stops it as the view becomes shown or hidden. The view is the drawable's callback, and
 * verifyDrawable accepts it, so the drawable's own invalidateSelf calls redraw this view. Those
 * redraws drive the animation frame by frame.
 */
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.extend.material.TBCircularProgressDrawable;

/**
 * A view that shows a turning TBCircularProgressDrawable while it is visible.
 */
public class TBCircularProgress extends View {
    private final TBCircularProgressDrawable mDrawable;

    public TBCircularProgress(Context context) {
        this(context, null);
    }

    public TBCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBCircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The arc is gray, with a stroke 3 dp wide.
        mDrawable = new TBCircularProgressDrawable(Color.GRAY, 3 * density);
        mDrawable.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // Without this, invalidations coming from the drawable would be ignored and the arc would
        // not turn.
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the smaller side of the padded area. Example: 100 x 60 with no padding gives size
        // 60, left 20, top 0.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mDrawable.setBounds(left, top, left + size, top + size);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also looks at every ancestor, so hiding a parent stops the animation too.
        if (isShown()) {
            mDrawable.start();
        } else {
            mDrawable.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawable.draw(canvas);
    }
}

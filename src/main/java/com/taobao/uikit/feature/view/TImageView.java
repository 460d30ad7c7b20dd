/*
 * Image view that runs a list of features around its own measuring and drawing. In onMeasure each
 * feature, in the order added, may replace the measured size, and each sees the size left by the
 * one before. onDraw calls every beforeDraw in that order, draws the image, then calls afterDraw
 * in reverse order, so the canvas saves and restores made by features nest properly.
 */
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that carries features (ratio, shape, ...).
 */
public class TImageView extends ImageView {
    private final List<AbsFeature<? super ImageView>> mFeatures = new ArrayList<>();

    public TImageView(Context context) {
        this(context, null);
    }

    public TImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        // Adding the same instance twice is refused and returns false.
        if (feature == null || mFeatures.contains(feature)) {
            return false;
        }
        // one feature of each class: a new one replaces the old
        for (int i = mFeatures.size() - 1; i >= 0; i--) {
            if (mFeatures.get(i).getClass() == feature.getClass()) {
                mFeatures.remove(i);
            }
        }
        // The new feature takes this view as host, and the new layout and redraw that follow let
        // its measure and draw hooks apply at once.
        feature.setHost(this);
        mFeatures.add(feature);
        requestLayout();
        invalidate();
        return true;
    }

    public boolean removeFeature(Class<?> clazz) {
        for (int i = mFeatures.size() - 1; i >= 0; i--) {
            // Only an exact class match is removed, and only the last one found; findFeature
            // instead also matches subclasses through isInstance.
            if (mFeatures.get(i).getClass() == clazz) {
                mFeatures.remove(i);
                requestLayout();
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <F> F findFeature(Class<F> clazz) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            if (clazz.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    public void clearFeatures() {
        mFeatures.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (AbsFeature<? super ImageView> f : mFeatures) {
            int[] size = f.afterOnMeasure(getMeasuredWidth(), getMeasuredHeight());
            if (size != null) {
                setMeasuredDimension(size[0], size[1]);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsFeature<? super ImageView> f : mFeatures) {
            f.beforeDraw(canvas);
        }
        super.onDraw(canvas);
        for (int i = mFeatures.size() - 1; i >= 0; i--) {
            mFeatures.get(i).afterDraw(canvas);
        }
    }
}

package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A behaviour added to a host view (TImageView, TRecyclerView, ...). The host calls the hooks from
 * its own measure/draw/touch methods.
 */
public abstract class AbsFeature<T extends View> {
    protected T mHost;

    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    /** Called with the measured size; returns the size to use as {width, height}, or null to keep it. */
    public int[] afterOnMeasure(int measuredWidth, int measuredHeight) {
        return null;
    }

    public void beforeDraw(Canvas canvas) {
    }

    public void afterDraw(Canvas canvas) {
    }
}

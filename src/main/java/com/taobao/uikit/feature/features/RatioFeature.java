/*
 * Resizes the host after it is measured so its sides keep a fixed proportion; both setters request
 * a new layout so a change takes effect.
 */
package com.taobao.uikit.feature.features;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Keeps the host at a fixed aspect ratio: HORIZONTAL (0) sets height = width * ratio, VERTICAL (1)
 * sets width = height * ratio.
 */
public class RatioFeature extends AbsFeature<View> {
    private float mRatio;
    private int mOrientation = LinearLayout.HORIZONTAL;

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        if (mHost != null) {
            mHost.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mHost != null) {
            mHost.requestLayout();
        }
    }

    @Override
    public int[] afterOnMeasure(int measuredWidth, int measuredHeight) {
        // A ratio of zero or below keeps the measured size.
        if (mRatio <= 0) {
            return null;
        }
        if (mOrientation == LinearLayout.HORIZONTAL) {
            // Adding 0.5 before the cast rounds to the nearest pixel: width 301 at ratio 0.5 gives
            // height 151.
            return new int[]{measuredWidth, (int) (measuredWidth * mRatio + 0.5f)};
        }
        // Any orientation other than HORIZONTAL sizes the width from the height.
        return new int[]{(int) (measuredHeight * mRatio + 0.5f), measuredHeight};
    }
}

/*
 * Clips an image view's drawing to a circle or a rounded rectangle and can outline that shape.
 * beforeDraw builds the path from the host's current size, saves the canvas and clips to the path.
 * afterDraw restores the canvas and then strokes the same path, so the two hooks must run as a
 * pair around the host's own drawing. The setters for shape, corners and the stroke switch ask the
 * host to redraw.
 */
package com.taobao.uikit.feature.features;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Clips the image view to a circle (CIRCLE, 0) or a rectangle with rounded corners (ROUND_RECT, 1).
 */
public class ImageShapeFeature extends AbsFeature<ImageView> {
    public static final int CIRCLE = 0;
    public static final int ROUND_RECT = 1;

    private int mShape = CIRCLE;
    /**
     * Eight values hold an x and a y radius for each corner, in the order Path.addRoundRect reads
     * them. setCornerRadius gives both values of a corner the same radius. They are all zero until
     * set, which makes ROUND_RECT a plain rectangle.
     */
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private boolean mStrokeEnable;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public int getShape() {
        return mShape;
    }

    public void setShape(int shape) {
        mShape = shape;
        if (mHost != null) {
            mHost.invalidate();
        }
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
        if (mHost != null) {
            mHost.invalidate();
        }
    }

    /** An outline drawn along the shape's edge. */
    public void setStrokeEnable(boolean enable) {
        mStrokeEnable = enable;
        if (mHost != null) {
            mHost.invalidate();
        }
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
    }

    public void setStrokeWidth(int width) {
        setStrokeWidth((float) width);
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        if (mHost == null) {
            return;
        }
        mRect.set(0, 0, mHost.getWidth(), mHost.getHeight());
        mPath.reset();
        // Any shape value other than CIRCLE takes the rounded-rectangle branch.
        if (mShape == CIRCLE) {
            // The circle fits the shorter side and sits in the middle: a 200 x 100 view gets
            // radius 50, centred at (100, 50).
            float r = Math.min(mRect.width(), mRect.height()) / 2f;
            mPath.addCircle(mRect.centerX(), mRect.centerY(), r, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mPath);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        if (mHost != null) {
            canvas.restore();
            if (mStrokeEnable) {
                canvas.drawPath(mPath, mStrokePaint);
            }
        }
    }
}

/*
 * Draws a 270° arc with a round-capped stroke, rotating once every TURN_MS while running. Each
 * draw in that state calls invalidateSelf, which asks the callback for the next frame. The
 * animation therefore lives only as long as the host keeps drawing it. stop just clears the flag,
 * so the next draw shows the arc at rest at 0°.
 */
package com.taobao.uikit.extend.material;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An indeterminate circular progress: an arc of the given colour and stroke width that turns.
 */
public class TBCircularProgressDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final float mBorderWidth;
    private boolean mRunning;
    private long mStart;

    public TBCircularProgressDrawable(int color, float borderWidth) {
        mBorderWidth = borderWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by half the stroke plus half a pixel, so the stroke stays inside the given bounds
        // instead of being clipped at the edges.
        float h = mBorderWidth / 2f + .5f;
        mBounds.set(bounds.left + h, bounds.top + h, bounds.right - h, bounds.bottom - h);
    }

    @Override
    public void draw(Canvas canvas) {
        float sweep = 270f;
        float start = 0f;
        if (mRunning) {
            // Example: 300 ms after start, t is 300 and the arc begins at 360 * 300 / 1200 = 90°.
            // After 1500 ms it is back at 90°.
            long t = (SystemClock.uptimeMillis() - mStart) % TURN_MS;
            start = 360f * t / TURN_MS;
            invalidateSelf();
        }
        canvas.drawArc(mBounds, start, sweep, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // A second start while running keeps the original start time, so the arc does not jump.
        if (!mRunning) {
            mRunning = true;
            mStart = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}

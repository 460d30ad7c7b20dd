/*
 * Turns the standard SeekBar into a vertical, display-only bar. Measuring and size changes swap
 * width and height for the superclass, drawing rotates the canvas a quarter turn, and touches are
 * ignored.
 */
package com.taobao.android.need.qrcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class QrCodeSeekBar extends SeekBar {

    public QrCodeSeekBar(Context context) {
        super(context);
    }

    public QrCodeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QrCodeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing h as the width makes the superclass lay its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Reapplies the swapped sizes so the thumb is repositioned after each progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // 将seekbar逆时针旋转90度
        c.rotate(-90);
        // After the -90 rotation, a drawing point at x lands at screen y = height - x; with height
        // 300, x 0 is drawn at the bottom and x 300 at the top.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;

    }

}

/*
 * Checkable text view that draws an icon string, the on string when checked and the off string
 * otherwise, above or beside its own text, and animates the change on toggle. onMeasure adds room
 * for the icon at 1.5 times its size. onLayout computes the icon's center and how far the normal
 * text is shifted, and onDraw draws the shifted text and then the icon. On toggle, mScroller_2
 * grows and fades the outgoing icon while mScroller_1, started from onDraw, grows and fades in the
 * new one; each frame invalidates again while either runs. The scrollers are dropped and the
 * paints' typeface cleared on detach, and both are restored on attach.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.widget.Checkable;
import android.widget.Scroller;

import com.taobao.android.need.R;
import com.taobao.uikit.extend.utils.Ease;
import com.taobao.uikit.extend.utils.IconFontUtils;
import com.taobao.uikit.feature.view.TTextView;

public class LikeButton extends TTextView implements Checkable {

    // 文字颜色与点赞图标颜色
    private int mTextColor, mLikeColor;
    /**
     * Pixels between icon and text, used by both onMeasure and onLayout.
     */
    private int mLikeGap;
    private TextPaint mTextPaint;
    /**
     * Paints the outgoing icon during a toggle; mTextPaint paints the current one.
     */
    private TextPaint mTextPaint_2;
    private boolean mChecked;
    /**
     * Icon for the current state; mAntiLikeCurr holds the one being animated out.
     */
    private String mLikeCurr;
    private String mAntiLikeCurr;
    private String mLikeOn;
    private String mLikeOff;
    /**
     * Icon text size: the view's text size times the iconScale attribute (default 1.5), e.g. 14 px
     * text gives 21 px. Animations scale from it, and paints are reset to it.
     */
    private float mTextSizeOrig;
    private float mTextWidthOrig;
    private float mTextHeightOrig;
    private int mVerticalOffset;//垂直偏移

    private int mTextOffset;
    private float mIconStrOffsetX;
    private float mIconStrOffsetY;

    /**
     * Runs x from 1000 to 1500 over 600 ms for the outgoing icon; mScroller_1 runs x from 500 to
     * 1000 over 500 ms for the incoming one.
     */
    private Scroller mScroller_2;
    private Scroller mScroller_1;
    private static final int SCALE_1 = 500;
    private static final int DURATION_1 = 500;

    private static final int SCALE_2 = 500;
    private static final int DURATION_2 = 600;
    private float mSubtleParam;

    //布局方向：vertical 或 horizontal 模式
    private int mOriental = 1;
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 2;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mScroller_2 = new Scroller(context, Ease.Quart.easeInOut);
        mScroller_1 = new Scroller(context, Ease.Back.easeOut);

        // Both colors start as the current text color; mLikeColor is then replaced by the
        // likeColor attribute when present.
        mTextColor = mLikeColor = getCurrentTextColor();

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextSizeOrig = getPaint().getTextSize();
        mTextPaint.setTextSize(mTextSizeOrig);

        // Copied before the attributes are read, so it shares antialiasing, center alignment and
        // size.
        mTextPaint_2 = new TextPaint(mTextPaint);

        setClickable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LikeButton, defStyle, 0);
        // Without an attribute array the icon strings stay null, so nothing icon-related is
        // measured or drawn.
        if (null == ta) {
            return;
        }

        mTextSizeOrig = ta.getFloat(R.styleable.LikeButton_iconScale, 1.5f) * mTextSizeOrig;
        mTextPaint.setTextSize(mTextSizeOrig);
        mTextPaint_2.setTextSize(mTextSizeOrig);

        mVerticalOffset = ta.getDimensionPixelSize(R.styleable.LikeButton_verticalOffset, 0);

        int iconStrSpace = ta.getDimensionPixelSize(R.styleable.LikeButton_iconGap, 0);
        setLikeGap(iconStrSpace);
        setLikeStr(ta.getString(R.styleable.LikeButton_likeOn), ta.getString(R.styleable.LikeButton_likeOff));

        mLikeColor = ta.getColor(R.styleable.LikeButton_likeColor, mLikeColor);
        mTextPaint_2.setColor(mLikeColor);
        // Both paints take the like color, so the icon has that color in both states.
        mTextPaint.setColor(mLikeColor);

        // Must come after setLikeStr, which resets the icon to the off string; a true attribute
        // then switches it to the on string.
        setChecked(ta.getBoolean(R.styleable.LikeButton_likeChecked, false));

        mOriental = ta.getInt(R.styleable.LikeButton_likeOrientation, VERTICAL);
        if (VERTICAL == mOriental) {
            // Vertical mode centers the text, matching the icon drawn at half the width.
            setGravity(Gravity.CENTER_HORIZONTAL);
        }

        ta.recycle();
    }

    @Override
    public void toggle() {
        // setChecked aborts both scrollers and switches mLikeCurr first; only afterwards is the
        // outgoing string taken as the opposite of the new state.
        setChecked(!mChecked);
        mTextPaint_2.setTextSize(mTextSizeOrig);
        mAntiLikeCurr = mChecked ? mLikeOff : mLikeOn;
        if (null != mScroller_2) {
            mScroller_2.abortAnimation();
            // Only the outgoing animation starts here; onDraw starts the incoming one.
            mScroller_2.startScroll(SCALE_1 * 2, 0, SCALE_2, 0, DURATION_2);
        }
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (null != mScroller_2) {
            mScroller_2.abortAnimation();
        }
        if (null != mScroller_1) {
            mScroller_1.abortAnimation();
        }
        // Restores full size in case an animation was cut short; alpha is reset only in onDraw's
        // idle branch.
        mTextPaint.setTextSize(mTextSizeOrig);
        // Repeating the current value changes and redraws nothing.
        if (mChecked != checked) {
            mChecked = checked;
            mLikeCurr = mChecked ? mLikeOn : mLikeOff;
            invalidate();
        }
    }

    public void setLikeStr(String like, String notLike) {
        if (null == like || null == notLike) {
            return;
        }
        // Both strings are cut to the shorter length, e.g. "ab" and "c" become "a" and "c".
        int len = Math.min(like.length(), notLike.length());
        mLikeOn = like.substring(0, len);
        mLikeOff = notLike.substring(0, len);

        // Resets the icon to the off string whatever mChecked is.
        mLikeCurr = mLikeOff;

        // Layout is requested because onMeasure depends on the icon's size.
        requestLayout();

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The typeface from IconFontUtils.refer goes on both icon paints; onDetachedFromWindow
        // clears it and calls unRefer.
        Typeface typeface = IconFontUtils.refer(this);
        if (null != mTextPaint) {
            mTextPaint.setTypeface(typeface);
        }
        if (null != mTextPaint_2) {
            mTextPaint_2.setTypeface(typeface);
        }
        // Scrollers nulled on detach are rebuilt so a re-attached view can animate again.
        if (null == mScroller_2) {
            mScroller_2 = new Scroller(getContext(), Ease.Quart.easeInOut);
        }
        if (null == mScroller_1) {
            mScroller_1 = new Scroller(getContext(), Ease.Back.easeOut);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        IconFontUtils.unRefer(this);
        if (null != mTextPaint) {
            mTextPaint.setTypeface(null);
        }
        if (null != mTextPaint_2) {
            mTextPaint_2.setTypeface(null);
        }
        if (null != mScroller_2) {
            mScroller_2.abortAnimation();
            mScroller_2 = null;
        }
        if (null != mScroller_1) {
            mScroller_1.abortAnimation();
            mScroller_1 = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (null != mLikeCurr) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            mTextWidthOrig = mTextPaint.measureText(mLikeCurr);
            mTextHeightOrig = getTextHeight(mTextPaint);

            // Only non-exact specs grow. Vertical: width is at least 1.5 times the icon width, and
            // height gains 1.5 times the icon height plus the gap. Horizontal: the reverse. E.g.
            // vertical, text 60x20, icon 20x24, gap 4 gives 60x60. The 1.5 matches the outgoing
            // icon's largest size.
            if (MeasureSpec.EXACTLY != widthMode) {
                if (VERTICAL == mOriental) {
                    w = Math.max(w, (int) (1.5f * mTextWidthOrig));
                } else {
                    w = (int) (w + (1.5f * mTextWidthOrig + mLikeGap));
                }
            }
            if (MeasureSpec.EXACTLY != heightMode) {
                if (VERTICAL == mOriental) {
                    h = (int) (h + (1.5f * mTextHeightOrig + mLikeGap));
                } else {
                    h = (int) Math.max(h, 1.5f * mTextHeightOrig);
                }
            }

            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (VERTICAL == mOriental) {
            float textHeight = getTextHeight(getPaint());
            // Holds the icon height in this branch, or 0 without an icon.
            float likeStrWidth = null == mLikeCurr ? 0 : mTextHeightOrig;
            int height = getHeight();
            if (0 >= likeStrWidth) {
                mTextOffset = 0;
            } else if (textHeight + likeStrWidth + mLikeGap <= height) {
                mIconStrOffsetY = (height - textHeight - likeStrWidth - mLikeGap) / 2;
                mTextOffset = (int) (mIconStrOffsetY + likeStrWidth + mLikeGap);
            } else {
                mIconStrOffsetY = 0;
                mTextOffset = (int) (likeStrWidth + mLikeGap);
            }
            mIconStrOffsetX = getWidth() / 2;
        } else {
            float textWidth = null == getText() ? 0 : getPaint().measureText(getText().toString());
            float likeStrWidth = null == mLikeCurr ? 0 : mTextWidthOrig;
            int width = getWidth();
            if (0 >= likeStrWidth) {
                mTextOffset = 0;
            } else if (textWidth + likeStrWidth + mLikeGap <= width) {
                // E.g. width 100, text 40, icon 20, gap 4: margin 18, text shifted 42, icon center
                // at 18+10=28.
                mIconStrOffsetX = (width - textWidth - likeStrWidth - mLikeGap) / 2;
                mTextOffset = (int) (mIconStrOffsetX + likeStrWidth + mLikeGap);
                mIconStrOffsetX += (likeStrWidth / 2);
            } else {
                mIconStrOffsetX = (likeStrWidth / 2);
                mTextOffset = (int) (mLikeGap + likeStrWidth);
            }
            mIconStrOffsetY = (getHeight() - mTextHeightOrig) / 2;

            // Centers one line of the view's paint vertically, plus the verticalOffset attribute.
            mSubtleParam = (getHeight() - getTextHeight(getPaint())) / 2 + mVerticalOffset;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean reSchedule = false;
        // The text is drawn through a translated canvas so it sits past the icon; restore puts the
        // icon back in view coordinates.
        canvas.save();
        if (VERTICAL == mOriental) {
            canvas.translate(0, mTextOffset);
        } else {
            canvas.translate(mTextOffset, mSubtleParam);
        }
        super.onDraw(canvas);
        canvas.restore();
        if (null != mLikeCurr) {
            int prevTime = -1;
            if (null != mScroller_2 && mScroller_2.computeScrollOffset()) {
                calc2();
                // Adds half the gap between the box height and the paint's current line height,
                // then subtracts the negative font top to reach the baseline, so a resized icon
                // stays centered on the same point.
                canvas.drawText(mAntiLikeCurr, mIconStrOffsetX, mIconStrOffsetY + (mTextHeightOrig - getTextHeight(mTextPaint_2)) / 2 - getTextTop(mTextPaint_2), mTextPaint_2);
                reSchedule = true;
                prevTime = mScroller_2.timePassed();
                // The incoming scroller is started from its beginning on frames drawn after the
                // outgoing one has run 300 ms; before that, only the outgoing icon is drawn.
                if (300 < prevTime && null != mScroller_1) {
                    mScroller_1.abortAnimation();
                    mScroller_1.startScroll(SCALE_2, 0, SCALE_1, 0, DURATION_1);
                }
            }

            if (null != mScroller_1 && mScroller_1.computeScrollOffset()) {
                calc1();
                canvas.drawText(mLikeCurr, mIconStrOffsetX, mIconStrOffsetY + (mTextHeightOrig - getTextHeight(mTextPaint)) / 2 - getTextTop(mTextPaint), mTextPaint);
                reSchedule = true;
            }

            // Invalidating keeps frames coming while either scroller runs; once both finish, the
            // icon is drawn at full size and opacity.
            if (reSchedule) {
                invalidate();
            } else {
                mTextPaint.setTextSize(mTextSizeOrig);
                mTextPaint.setAlpha(255);
                canvas.drawText(mLikeCurr, mIconStrOffsetX, mIconStrOffsetY + (mTextHeightOrig - getTextHeight(mTextPaint)) / 2 - getTextTop(mTextPaint), mTextPaint);
            }
        }
    }

    /**
     * For x from 1000 to 1500, size goes from 1.0 to 1.5 times and alpha from 255 to 0; x 1250
     * gives 1.25 times and alpha 127.
     */
    private void calc2() {
        int prev = mScroller_2.getCurrX();
        float textSize = mTextSizeOrig * prev / (2 * SCALE_1);
        mTextPaint_2.setTextSize(textSize);

        int alpha = (3 * SCALE_1 - prev) * 255 / SCALE_2;
        mTextPaint_2.setAlpha(alpha);
    }

    /**
     * For x from 500 to 1000, size goes from 0.5 to 1.0 times and alpha from 0 to 255; x 750 gives
     * 0.75 times and alpha 127. The back easing can push x past 1000, and the cap holds alpha at
     * 255 there.
     */
    private void calc1() {
        int prev = mScroller_1.getCurrX();
        float textSize = mTextSizeOrig * prev / (2 * SCALE_1);
        mTextPaint.setTextSize(textSize);

        int alpha = (prev - SCALE_1 * 2 + SCALE_1) * 255 / SCALE_1;
        alpha = alpha <= 255 ? alpha : 255;
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Lets the superclass state include the text.
        setFreezesText(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState());
        bundle.putBoolean("IS_CHECKED", isChecked());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is ignored entirely, superclass part included; setChecked
        // restores without animating.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            boolean checked = bundle.getBoolean("IS_CHECKED");
            setChecked(checked);
            Parcelable parcelable = bundle.getParcelable("SUPER_STATE");
            super.onRestoreInstanceState(parcelable);
        }
    }

    public int getLikeGap() {
        return mLikeGap;
    }

    public void setLikeGap(int likeGap) {
        this.mLikeGap = likeGap;
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    private float getTextHeight(TextPaint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from the font's top to its bottom, rounded up.
        return (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    private float getTextTop(TextPaint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Negative, since top lies above the baseline.
        return fontMetrics.top;
    }

    /**
     * 自定义like后的文字颜色
     */
    public void setLikeColor(int color) {
        mLikeColor = color;
        mTextPaint_2.setColor(mLikeColor);
        mTextPaint.setColor(mLikeColor);
        // Color does not change size, so a redraw is enough.
        invalidate();
    }
}

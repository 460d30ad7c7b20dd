/*
 * Wraps a Phenix load behind a URL setter: setImageUrl cancels any running load, shows the
 * place-holder and starts a new load into this view. Its success and failure callbacks clear
 * mShowingPlaceHold, redraw, and then pass the event to the listener set by succListener or
 * failListener. While mShowingPlaceHold is true, onDraw paints the place-holder foreground over
 * the image. reload repeats the current URL.
 */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.feature.view.TImageView;

/**
 * An image view that shows the picture at a URL, loaded through Phenix: the place-holder shows
 * until the picture arrives, the error image when it can't be loaded.
 */
public class TUrlImageView extends TImageView {
    private String mUrl;
    private String mLoadingUrl;
    private int mPlaceHoldResId;
    private Drawable mPlaceHoldForeground;
    private int mErrorResId;
    private PhenixTicket mTicket;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;
    private boolean mShowingPlaceHold;

    public TUrlImageView(Context context) {
        this(context, null);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        if (mTicket != null) {
            // Cancelling the earlier ticket keeps a late result for the previous URL from landing
            // over the new one.
            mTicket.cancel();
            mTicket = null;
        }
        mUrl = url;
        mLoadingUrl = url;
        showPlaceHold();
        // A null or empty URL leaves the place-holder showing and starts no load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PhenixCreator creator = Phenix.instance().with(getContext()).load(url)
                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        mShowingPlaceHold = false;
                        invalidate();
                        // The user listener is read when the event fires, so it may be set after
                        // setImageUrl. Without one the event reports false.
                        return mSuccListener != null && mSuccListener.onHappen(event);
                    }
                })
                .failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent event) {
                        mShowingPlaceHold = false;
                        invalidate();
                        return mFailListener != null && mFailListener.onHappen(event);
                    }
                });
        if (mErrorResId != 0) {
            // The error image is passed to Phenix only when one was set; 0 means none.
            creator.error(mErrorResId);
        }
        mTicket = creator.into(this);
    }

    /** Loads the current url again (after an error, say). */
    public void reload() {
        setImageUrl(mUrl);
    }

    private void showPlaceHold() {
        mShowingPlaceHold = true;
        if (mPlaceHoldResId != 0) {
            setImageDrawable(getResources().getDrawable(mPlaceHoldResId));
        } else {
            setImageDrawable(null);
        }
        mShowingPlaceHold = true;
    }

    public String getImageUrl() {
        return mUrl;
    }

    /** The url of the picture shown or being loaded. */
    public String getLoadingUrl() {
        return mLoadingUrl;
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResId = resId;
        // The new place-holder replaces the image only when nothing is shown or the old
        // place-holder still is, so a loaded picture stays.
        if (getDrawable() == null || mShowingPlaceHold) {
            showPlaceHold();
        }
    }

    public int getPlaceHoldImageResId() {
        return mPlaceHoldResId;
    }

    public void setErrorImageResId(int resId) {
        mErrorResId = resId;
    }

    /** Drawn over the view while the picture is not there yet. */
    public void setPlaceHoldForeground(Drawable drawable) {
        mPlaceHoldForeground = drawable;
        invalidate();
    }

    public Drawable getPlaceHoldForeground() {
        return mPlaceHoldForeground;
    }

    public TUrlImageView succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
        return this;
    }

    public TUrlImageView failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPlaceHoldForeground != null && mShowingPlaceHold) {
            // Bounds are reset on every draw, so the overlay follows size changes and covers the
            // whole view, padding included.
            mPlaceHoldForeground.setBounds(0, 0, getWidth(), getHeight());
            mPlaceHoldForeground.draw(canvas);
        }
    }

}

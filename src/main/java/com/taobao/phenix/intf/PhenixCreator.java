/*
 * Collects options for one url, then start() runs the load. A memory-cache hit finishes at once
 * and an empty url fails at once; otherwise the view is bound to a new ticket, the placeholder is
 * shown and the decode is submitted to Phenix's pool. The result comes back through Phenix.post to
 * deliver(), which caches it and applies it only if the ticket is still current for the view.
 */
package com.taobao.phenix.intf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

/**
 * One load being set up: placeholder and error drawables, listeners, then into(view) or fetch().
 */
public class PhenixCreator {
    private final Phenix phenix;
    private final String url;
    /**
     * A Drawable given here wins over placeholderResId; see resolve.
     */
    private Drawable placeholder;
    private int placeholderResId;
    private Drawable errorDrawable;
    private int errorResId;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    /**
     * Width and height of 0 mean the view's own size is used when the load starts.
     */
    private int width;
    private int height;

    PhenixCreator(Phenix phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    public String url() {
        return url;
    }

    public PhenixCreator placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public PhenixCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public PhenixCreator error(Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    public PhenixCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    public PhenixCreator limitSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    /** Loads without a view; the result reaches the listeners only. */
    public PhenixTicket fetch() {
        return start(null, phenix.applicationContext());
    }

    public PhenixTicket into(ImageView view) {
        // Reuses the limits from limitSize; the three-argument form overwrites them.
        return into(view, width, height);
    }

    public PhenixTicket into(ImageView view, int width, int height) {
        this.width = width;
        this.height = height;
        if (view != null) {
            // Loading into a view also gives Phenix its application context if it has none yet.
            phenix.with(view.getContext());
        }
        return start(view, view != null ? view.getContext() : phenix.applicationContext());
    }

    private PhenixTicket start(final ImageView view, final Context ctx) {
        final PhenixTicket ticket = new PhenixTicket(url);
        if (view != null) {
            // The view's previous load is cancelled first, even when this one hits the cache, so a
            // late old result can't overwrite the new image.
            phenix.cancelOld(view);
        }
        BitmapDrawable cached = phenix.fetchMemCache(url);
        // On a cache hit the image is set and the success listener runs synchronously on the
        // calling thread, with true as the third argument where the decode path passes false.
        if (cached != null) {
            ticket.setDone();
            if (view != null) {
                view.setImageDrawable(cached);
            }
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(ticket, cached, true));
            }
            return ticket;
        }
        // Reached only after the cache lookup, which returns null for empty urls; the ticket is
        // marked done before the error drawable and fail listener run.
        if (TextUtils.isEmpty(url)) {
            ticket.setDone();
            fail(view, ctx, ticket, -1, "empty url");
            return ticket;
        }
        if (view != null) {
            phenix.bind(view, ticket);
            Drawable ph = resolve(ctx, placeholder, placeholderResId);
            if (ph != null) {
                view.setImageDrawable(ph);
            }
        }
        // Sizes are taken now; a view not yet laid out reports 0 x 0, and decode then falls back
        // to the screen size.
        final int w = width > 0 ? width : (view != null ? view.getWidth() : 0);
        final int h = height > 0 ? height : (view != null ? view.getHeight() : 0);
        phenix.submit(new Runnable() {
            @Override
            public void run() {
                // A load cancelled while still queued is dropped before any read, and no listener
                // is called.
                if (ticket.isCancelled()) {
                    return;
                }
                Bitmap bitmap = null;
                int code = -1;
                String message = null;
                try {
                    bitmap = phenix.decode(ctx, url, w, h);
                } catch (Phenix.LoadException e) {
                    code = e.code;
                    message = e.getMessage();
                }
                final Bitmap result = bitmap;
                final int failCode = code;
                final String failMessage = message;
                phenix.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(view, ctx, ticket, result, failCode, failMessage);
                    }
                });
            }
        });
        return ticket;
    }

    private void deliver(ImageView view, Context ctx, PhenixTicket ticket, Bitmap bitmap, int code, String message) {
        BitmapDrawable drawable = null;
        if (bitmap != null) {
            // Without a context the drawable is built with null resources.
            Resources res = ctx != null ? ctx.getResources() : null;
            drawable = new BitmapDrawable(res, bitmap);
            // Cached before the cancel check, so even a cancelled or superseded load fills the
            // cache for the next request of this url.
            phenix.putCache(url, drawable);
        }
        // A ticket that was cancelled or replaced on the view stops here, so only the view's
        // latest load changes its image or calls listeners.
        if (ticket.isCancelled() || !phenix.isCurrent(view, ticket)) {
            return;
        }
        phenix.unbind(view, ticket);
        ticket.setDone();
        if (drawable != null) {
            if (view != null) {
                view.setImageDrawable(drawable);
            }
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(ticket, drawable, false));
            }
        } else {
            // Failure shows the error drawable, if any, and passes the LoadException code and
            // message to the fail listener.
            fail(view, ctx, ticket, code, message);
        }
    }

    private void fail(ImageView view, Context ctx, PhenixTicket ticket, int code, String message) {
        Drawable err = resolve(ctx, errorDrawable, errorResId);
        if (view != null && err != null) {
            view.setImageDrawable(err);
        }
        if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(ticket, code, message));
        }
    }

    private static Drawable resolve(Context ctx, Drawable drawable, int resId) {
        if (drawable != null) {
            return drawable;
        }
        // A resource id of 0 counts as unset, and so does a missing context.
        if (resId != 0 && ctx != null) {
            return ctx.getResources().getDrawable(resId);
        }
        return null;
    }
}

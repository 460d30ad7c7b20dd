/*
 * Counts, per Bitmap, how many of these drawables wrap it. A drawable's release state has two
 * bits: a user bit, set when its weak set of holders becomes empty, and a cache bit, set through
 * setReleasedFromCache. Only when both bits are set does releaseReference count the bitmap down.
 * At zero, it hands the drawable to the recycle listener.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taobao.phenix.common.Logger;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * ref count, lifecircle management
 */
public class RecyclableBitmapDrawable extends ChainBitmapDrawable {

    public static final int RELEASE_FROM_USER = 1;
    public static final int RELEASE_FROM_CACHE = 2;
    /**
     * Equals 3, meaning both release bits are set.
     */
    public static final int RELEASED = RELEASE_FROM_USER | RELEASE_FROM_CACHE;

    /**
     * Shared by all instances and keyed weakly by Bitmap, so a collected bitmap loses its entry
     * without any count-down.
     */
    private static final Map<Bitmap, Integer> referenceCounts = new WeakHashMap<>(300);

    private int releaseState = 0;
    private final Map<Object, Object> holders;
    private DrawableRecycleListener recycleListener;

    public RecyclableBitmapDrawable(String key, String url, int width, int height, Resources resources, Bitmap bitmap) {
        super(key, url, width, height, resources, bitmap);
        if (bitmap != null) {
            final Integer count = referenceCounts.get(bitmap);
            // For example, a second drawable built over the same bitmap raises the count from 1 to
            // 2.
            final Integer newCount = count == null ? 1 : count + 1;
            referenceCounts.put(bitmap, newCount);
            Logger.d("CacheAndPool", "new %s, bitmap=%s, reference count=%d", this, bitmap, newCount);
        }

        holders = new WeakHashMap<>();
    }

    public void setRecycleListener(DrawableRecycleListener listener) {
        this.recycleListener = listener;
    }

    public void addHolder(Object holder) {
        holders.put(holder, this);
    }

    @Deprecated
    public synchronized void releaseFromView(View holder) {
        releaseHolder(holder);
    }

    /**
     * A null holder clears the set only when exactly one holder remains. With two or more holders,
     * nothing is removed and the user release fails.
     */
    private void releaseHolder(Object holderObj) {
        if (holderObj != null) {
            holders.remove(holderObj);
        } else if (holders.size() == 1) {
            holders.clear();
        }

        if (holders.isEmpty()) {
            releaseState |= RELEASE_FROM_USER;
            Logger.d("CacheAndPool", "user releasing success, state=%d, drawable=%s", releaseState, this);
        } else {
            Logger.i("CacheAndPool", "user releasing failed, state=%d, drawable=%s", releaseState, this);
        }

        // Called even when the user release failed; it acts only if both bits are set.
        releaseReference();
    }

    public synchronized void resetState() {
        if (releaseState != 0) {
            releaseState = 0;
            Logger.d("CacheAndPool", "reset state=%d after releasing happened, drawable=%s", releaseState, this);
        }
    }

    public synchronized void setReleasedFromCache(boolean released) {
        // The state changes only on a real transition, but the count-down below still runs on
        // every call.
        boolean hasReleased = (releaseState & RELEASE_FROM_CACHE) > 0;
        if(hasReleased != released) {
            if (released) {
                releaseState |= RELEASE_FROM_CACHE;
            } else {
                // Un-releasing from the cache clears the user bit too, so the user release must
                // happen again.
                releaseState = 0;
                Logger.d("CacheAndPool", "reset state=%d when not released in cache, drawable=%s", releaseState, this);
            }
        }

        Logger.d("CacheAndPool", "release from cache, result=%B, state=%d, drawable=%s", released, releaseState, this);
        releaseReference();
    }

    private void releaseReference() {
        // Each call made while the state is RELEASED counts down once. For example, with two
        // drawables over one bitmap, the first full release takes the count from 2 to 1 and stores
        // it back. The second takes it to 0, removes the entry and triggers recycling.
        if (releaseState == RELEASED) {
            // Released by both user and cache: count down the bitmap's references
            //  and hand it to the recycle listener once none remain
            final Bitmap bmp = getBitmap();
            if (bmp != null) {
                final Integer count = referenceCounts.get(bmp);
                if (count != null) {
                    final Integer newCount = count - 1;
                    Logger.d("CacheAndPool", "count down references, count=%d, bitmap=%s, drawable=%s", newCount, bmp, this);
                    if (newCount == 0) {
                        referenceCounts.remove(bmp);
                        // With no listener set, or an already recycled bitmap, the bitmap just
                        // leaves the count map.
                        if(!bmp.isRecycled() && recycleListener != null) {
                            Logger.d("CacheAndPool", "recycle this bitmap=%s, drawable=%s", bmp, this);
                            recycleListener.recycle(this);
                        }
                    } else {
                        referenceCounts.put(bmp, newCount);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final Drawable.Callback holder = getCallback();
        if (holder != null) {
            // Any callback that draws this drawable becomes a holder. It stays one until it is
            // released or garbage-collected.
            holders.put(holder, this);
        }
    }

    public interface DrawableRecycleListener {
        void recycle(RecyclableBitmapDrawable drawable);
    }
}

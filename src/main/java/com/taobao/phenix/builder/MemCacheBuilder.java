/*
 * Creates, once, the shared LRU memory cache of ChainBitmapDrawable keyed by String.
 * BitmapPoolBuilder reads it through getCache. Phenix must already hold an application context
 * when createCache runs. A supplied cache is resized only if the configured size or hot percent
 * differs from its own. Otherwise a new LruMemoryCache is made with a heap-based default size and
 * hot percent 0.2. On Ice Cream Sandwich and later, a MemCacheComponentCallbacks holding this
 * builder and the cache is registered with that context.
 */
package com.taobao.phenix.builder;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;

import com.taobao.phenix.cache.LruCache;
import com.taobao.phenix.cache.memory.ChainBitmapDrawable;
import com.taobao.phenix.cache.memory.LruMemoryCache;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tcommon.core.Preconditions;

/**
 * Builder to create a memory cache for {@link ChainBitmapDrawable}.
 * Default an {@link com.taobao.phenix.cache.memory.LruMemoryCache} with percent 0.2 implemented, and {@link android.content.ComponentCallbacks2} was registered.
 */
public class MemCacheBuilder implements Builder {
    /**
     * Null until setCache or createCache assigns it.
     */
    private LruCache<String, ChainBitmapDrawable> cache;
    private Integer maxSize;
    /**
     * Fraction handed to the cache along with maxSize; null means keep the cache's own value, or
     * use 0.2 for a new cache.
     */
    private Float hotPercent;

    private Context context;
    private boolean built;
    private ComponentCallbacks2 callbacks;

    @Override
    public Object build() {
        return createCache();
    }

    @Override
    public Builder with(Object target) {
        return setCache((LruCache<String, ChainBitmapDrawable>) target);
    }

    public MemCacheBuilder setCache(LruCache<String, ChainBitmapDrawable> cache) {
        Preconditions.checkState(!built, "MemCacheBuilder has been built, not allow with() now");
        Preconditions.checkNotNull(cache);
        this.cache = cache;
        return this;
    }

    /**
     * Package-private and not synchronized; returns null until a cache has been set or built.
     */
    LruCache<String, ChainBitmapDrawable> getCache() {
        return cache;
    }

    public synchronized LruCache<String, ChainBitmapDrawable> createCache() {
        if (built) {
            return cache;
        }
        context = Phenix.instance().applicationContext();
        Preconditions.checkNotNull(context, "Phenix.with(Context) haven't been called when MemCacheBuilder required context in building");

        // built is set only after the context check, so a call made without a context throws and
        // leaves the builder unbuilt, and a later call can retry.
        built = true;

        if (cache != null) {
            int maxSize = cache.maxSize();
            float hotPercent = cache.hotPercent();
            // A null setting counts as equal to the cache's current value. Hot percents are
            // compared within 1E-4, so 0.2 against 0.20005 triggers no resize.
            boolean needResize = maxSize != (this.maxSize != null ? this.maxSize : maxSize) || Math.abs(hotPercent - (this.hotPercent != null ? this.hotPercent : hotPercent)) >= 1E-4;
            if (needResize) {
                cache.resize(this.maxSize != null ? this.maxSize : maxSize, this.hotPercent != null ? this.hotPercent : hotPercent);
            }
            return registerCallbacks(cache);
        } else {
            if (maxSize == null) {
                maxSize = defaultMaxSize(context);
            }
            if (hotPercent == null) {
                hotPercent = 0.2f;
            }
            cache = new LruMemoryCache(maxSize, hotPercent);
            return registerCallbacks(cache);
        }
    }

    private LruCache<String, ChainBitmapDrawable> registerCallbacks(final LruCache<String, ChainBitmapDrawable> cache) {
        // registerComponentCallbacks exists on Context only from Ice Cream Sandwich, so on older
        // versions no callbacks are registered and callbacks stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbacks = new MemCacheComponentCallbacks(this, cache);
            context.registerComponentCallbacks(callbacks);
        }
        return cache;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable ignored) {
        } finally {
            // Checks callbacks so that finalization of a builder that never registered skips the
            // unregister call.
            if (callbacks != null) {
                context.unregisterComponentCallbacks(callbacks);
            }
            context = null;
        }
    }

    /**
     * Caps the cache by the smaller of the VM heap limit and the device memory class, in bytes. A
     * missing ActivityManager makes that 0, giving 6 MB. Example: memory class 48 gives 10 MB, 128
     * gives 128 MB / 5 ≈ 25.6 MB, and 192 gives 38.4 MB, clamped to 35 MB.
     */
    private static int defaultMaxSize(Context context) {
        long maxMemory = Runtime.getRuntime().maxMemory();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long maxArgMemory = Math.min(maxMemory, am != null ? (long) (am.getMemoryClass() * 1024 * 1024) : 0);
        int defCacheSize;
        if (maxArgMemory < 32 * 1024 * 1024) {
            defCacheSize = 6 * 1024 * 1024;
        } else if (maxArgMemory < 64 * 1024 * 1024) {
            defCacheSize = 10 * 1024 * 1024;
        } else {
            defCacheSize = (int) (maxArgMemory / 5);
        }
        // never more than 35MB
        return Math.min(35 * 1024 * 1024, defCacheSize);
    }
}

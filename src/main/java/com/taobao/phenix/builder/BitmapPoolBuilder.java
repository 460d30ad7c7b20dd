/*
 * Supplies the pool that reuses bitmaps evicted from the memory cache, or null whenever
 * BitmapDecodeHelper reports ashmem support. A pool passed through with() or setPool is used as
 * given. Without one, on KitKat or later, the cache from Phenix's MemCacheBuilder is used as the
 * pool when it implements BitmapPool. The first createPool call marks the builder built, after
 * which setPool fails its state check.
 */
package com.taobao.phenix.builder;

import android.os.Build;

import com.taobao.phenix.bitmap.BitmapPool;
import com.taobao.phenix.cache.LruCache;
import com.taobao.phenix.cache.memory.ChainBitmapDrawable;
import com.taobao.phenix.decode.BitmapDecodeHelper;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tcommon.core.Preconditions;

/**
 * Builder to create a pool for reuse of evicted bitmaps, only when ashmem is not supported.
 * By default the memory cache serves as the pool itself on KitKat and later.
 */
public class BitmapPoolBuilder implements Builder {
    private BitmapPool pool;
    /**
     * Pool limit passed to maxPoolSize; when null, the memory-cache path uses a quarter of the
     * cache's max size.
     */
    private Integer poolSize;
    private boolean built;

    @Override
    public Object build() {
        return createPool();
    }

    @Override
    public Builder with(Object pool) {
        return setPool((BitmapPool) pool);
    }

    public BitmapPoolBuilder setPool(BitmapPool pool) {
        Preconditions.checkState(!built, "BitmapPoolBuilder has been built, not allow with() now");
        this.pool = pool;
        return this;
    }

    public synchronized BitmapPool createPool() {
        if (BitmapDecodeHelper.isSupportAshmem()) {
            return null;
        }
        // Only a non-null pool is returned early, so when no pool was found the memory-cache
        // lookup runs again on the next call.
        if (built && pool != null) return pool;
        built = true;

        if (pool == null) {
            LruCache<String, ChainBitmapDrawable> memoryCache = Phenix.instance().memCacheBuilder().getCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && memoryCache instanceof BitmapPool) {
                pool = (BitmapPool) memoryCache;
                // Example: a cache whose maxSize is 20971520 and no poolSize gives a pool limit of
                // 5242880.
                pool.maxPoolSize(poolSize != null ? poolSize : memoryCache.maxSize() / 4);
            }
        } else {
            if (poolSize != null) {
                pool.maxPoolSize(poolSize);
            }
        }
        return pool;
    }
}

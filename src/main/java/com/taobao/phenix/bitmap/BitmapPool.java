package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

import com.taobao.phenix.cache.memory.ChainBitmapDrawable;

/**
 * Indicator of memory cache which support add bitmap from evicted {@link ChainBitmapDrawable}
 */
public interface BitmapPool {
    /**
     * Try to get one of reusable bitmap
     * @param w target width
     * @param h target height
     * @param config bitmap config
     */
    Bitmap get(int w, int h, Bitmap.Config config);
    /**
     * Add one bitmap for reuse
     * @param chainBitmapDrawable evicted by cache
     * @return true if this bitmap host by given chainBitmapDrawable is added to pool, otherwise false
     */
    boolean put(ChainBitmapDrawable chainBitmapDrawable);
    /**
     * Set new max size of pool, in bytes
     */
    void maxPoolSize(int maxPoolSize);
    /**
     * Get available size of pool, in bytes
     */
    int available();
    /**
     * Trim pool to given size in bytes
     */
    void trimPool(int targetSize);
    /**
     * Clear all reusable bitmaps
     */
    void clear();
}

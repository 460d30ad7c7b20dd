package com.taobao.phenix.bitmaps;

/**
 * A pool of decoded drawables kept for reuse, looked up by cache key.
 */
public interface BitmapPool {
    RecyclingBitmapDrawable get(String key);
}

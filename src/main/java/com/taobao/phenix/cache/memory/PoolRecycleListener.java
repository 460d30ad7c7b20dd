/*
 * Recycle listener that offers a drawable, once its bitmap has no references left, to the bitmap
 * pool built from the Phenix singleton. If no pool is built, the drawable is dropped.
 */
package com.taobao.phenix.cache.memory;

import com.taobao.phenix.bitmap.BitmapPool;
import com.taobao.phenix.intf.Phenix;

class PoolRecycleListener implements RecyclableBitmapDrawable.DrawableRecycleListener {
    final MemoryCache memoryCache;

    PoolRecycleListener(MemoryCache memCache) {
        memoryCache = memCache;
    }

    @Override
    public void recycle(RecyclableBitmapDrawable drawable) {
        BitmapPool pool = Phenix.instance().bitmapPoolBuilder().build();
        if (pool != null) {
            pool.put(drawable);
        }
    }
}

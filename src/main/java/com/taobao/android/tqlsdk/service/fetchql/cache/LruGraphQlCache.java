/*
 * Keeps fetched GraphQlData in memory by string key through an EntrySizeLruCache, which evicts
 * least recently used entries once the summed entry weights exceed the budget.
 */
package com.taobao.android.tqlsdk.service.fetchql.cache;

import android.util.LruCache;

import com.taobao.android.tqlsdk.core.cache.GraphQlCache;
import com.taobao.android.tqlsdk.core.task.GraphQlData;

public class LruGraphQlCache implements GraphQlCache {
    private LruCache<String, GraphQlData> cache;

    public LruGraphQlCache() {
        initCache();
    }

    private void initCache() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // The budget is an eighth of the max heap in KB: a 256 MB heap gives 262144 KB and a
        // budget of 32768.
        int cacheSize = maxMemory / 8;
        cache = new EntrySizeLruCache(this, cacheSize);
    }

    @Override
    public void put(String key, GraphQlData value) {
        if (cache != null) {
            cache.put(key, value);
        }
    }

    @Override
    public GraphQlData get(String key) {
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

}

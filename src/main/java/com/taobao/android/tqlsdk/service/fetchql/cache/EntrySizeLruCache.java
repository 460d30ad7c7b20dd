package com.taobao.android.tqlsdk.service.fetchql.cache;

import android.util.LruCache;

import com.taobao.android.tqlsdk.core.task.GraphQlData;

/**
 * Package-private LruCache that weighs each entry by its string form and keeps a reference to its
 * owning cache.
 */
class EntrySizeLruCache extends LruCache<String, GraphQlData> {

    final LruGraphQlCache owner;

    EntrySizeLruCache(LruGraphQlCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, GraphQlData value) {
        return entrySize(key, value);
    }

    /**
     * Weight is byte length of value.toString() in kilobytes, rounded up, so a 100-byte string
     * counts as 1 against the budget.
     */
    protected int entrySize(String key, GraphQlData value) {
        return (value.toString().getBytes().length + 1023) / 1024;
    }

}

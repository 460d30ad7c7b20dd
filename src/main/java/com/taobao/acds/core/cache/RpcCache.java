package com.taobao.acds.core.cache;

import com.taobao.acds.database.sqlite.CacheDbManager;

/**
 * Cached RPC results (JSON text by cache key), kept in the local database's cache table. Without
 * the native database every read misses and every write reports false.
 */
public class RpcCache {

    public String get(String key) {
        try {
            return CacheDbManager.instance().loadCacheValue(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean put(String key, String value) {
        try {
            return CacheDbManager.instance().saveCacheValue(key, value);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean remove(String key) {
        try {
            return CacheDbManager.instance().removeCacheValue(key);
        } catch (RuntimeException e) {
            return false;
        }
    }
}

package com.taobao.alivfssdk.cache;

import android.content.ComponentCallbacks2;
import android.support.v4.util.LruCache;

import com.taobao.alivfssdk.db.DBManager;

/**
 * 默认的LRU内存缓存实现
 *
 */
class LruMemCache extends LruCache<String, AVFSCacheModule> {
    final CacheManager owner;

    LruMemCache(CacheManager owner, int size) {
        super(size);
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.support.v4.util.LruCache#entryRemoved(boolean, java.lang.Object, java.lang.Object, java.lang.Object)
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, AVFSCacheModule oldValue, AVFSCacheModule newValue) {
        // When a module leaves this LRU, its databases under the same key are dropped and the
        // module's own memory cache is trimmed completely.
        DBManager instance = DBManager.getInstance();
        instance.removeDB(key);
        instance.removeEncryptDB(key);

        oldValue.trimMemoryCache(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

}

/*
 * Sets up a GuardedExtCache whose storage is a LevelFileCacheStorage for the module and gives that
 * storage the inherited class loader; memory trimming and per-key eviction are no-ops.
 */
package com.taobao.alivfssdk.cache.impl.filecache;

import com.taobao.alivfssdk.cache.impl.GuardedExtCache;
import com.taobao.alivfssdk.storage.filecache.LevelFileCacheStorage;

public class EvictingFileCache extends GuardedExtCache {
    public EvictingFileCache(String moduleName) {
        super(moduleName);
        storage = new LevelFileCacheStorage(moduleName);
        storage.setClassLoader(classLoader);
    }

    @Override
    public void trimMemoryCache(int level) {

    }

    @Override
    public void evictValueForKey(String key, String subKey) {

    }
}

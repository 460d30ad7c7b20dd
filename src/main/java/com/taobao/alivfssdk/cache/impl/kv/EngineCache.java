/*
 * Backs a GuardedCache with a KvCacheStorage for the module and gives it the class loader; memory
 * trimming does nothing.
 */
package com.taobao.alivfssdk.cache.impl.kv;

import com.taobao.alivfssdk.cache.impl.GuardedCache;
import com.taobao.alivfssdk.storage.kv.KvCacheStorage;

public class EngineCache<V> extends GuardedCache {
    public EngineCache(String moduleName) {
        super(moduleName);
        storage = new KvCacheStorage(moduleName);
        storage.setClassLoader(classLoader);
    }

    @Override
    public void trimMemoryCache(int level) {

    }
}

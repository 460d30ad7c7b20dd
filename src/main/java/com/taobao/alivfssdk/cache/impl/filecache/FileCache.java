/*
 * Backs a GuardedCache with an IndexedFileCache, created once the super constructor returns, and
 * gives it the class loader; memory trimming does nothing.
 */
package com.taobao.alivfssdk.cache.impl.filecache;

import com.taobao.alivfssdk.cache.impl.GuardedCache;
import com.taobao.alivfssdk.storage.filecache.IndexedFileCache;

public class FileCache extends GuardedCache {

    private final IndexedFileCache store = new IndexedFileCache(moduleName);

    public FileCache(String moduleName) {
        super(moduleName);
        storage = store;
        storage.setClassLoader(classLoader);
    }

    @Override
    public void trimMemoryCache(int level) {

    }
}

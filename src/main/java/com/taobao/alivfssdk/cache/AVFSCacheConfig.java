/*
 * Plain settings holder that AVFSCacheModule reads when it builds its caches: the two storage
 * flags pick the root directory, and the memory sizes decide whether each cache gets an in-memory
 * layer.
 */
package com.taobao.alivfssdk.cache;

public class AVFSCacheConfig {

    public long expireDate;
    public String strategy = "LRU";
    public int dismission = 0;
    public Long limitSize = 10485760L;
    /**
     * For both this and sqliteMemMaxSize, 0 builds no memory layer, a positive value sets its max
     * size, and the default -1 falls back to the default memory config.
     */
    public long fileMemMaxSize = -1;
    public long sqliteMemMaxSize = -1;
    public boolean hasTopMemoryCache = false;

    /**
     * 为true时，缓存创建在外部存储一侧（默认）
     */
    public boolean externalStorage = true;

    /**
     * 为true时，禁止在内部存储上创建缓存
     */
    public boolean forbidInternalStorage = false;


    @Override
    public String toString() {
        return "AVFSCacheConfig{" +
                "expireDate=" + expireDate +
                ", strategy='" + strategy + '\'' +
                ", dismission=" + dismission +
                ", limitSize=" + limitSize +
                ", fileMemMaxSize=" + fileMemMaxSize +
                ", sqliteMemMaxSize=" + sqliteMemMaxSize +
                ", hasTopMemoryCache=" + hasTopMemoryCache +
                ", externalStorage=" + externalStorage +
                ", forbidInternalStorage=" + forbidInternalStorage +
                '}';
    }
}

/*
 * Owns the caches of one named module and builds each one lazily on first request, keeping it for
 * later calls. When a config is set, each persistent getter first checks that the AVFS root
 * directory resolves. It then wraps a persistent layer (engine store, file store or evicting file
 * store) and an optional memory LRU layer in a level cache, sizing the memory layer from the
 * config. The config must be set before the first getter call, because changing it later does not
 * rebuild existing caches. Renaming is allowed only before the persistent caches exist, and
 * trimMemoryCache forwards memory pressure to every cache built so far.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.impl.filecache.EvictingFileCache;
import com.taobao.alivfssdk.cache.impl.filecache.FileCache;
import com.taobao.alivfssdk.cache.impl.memory.AVFSMemoryLruCache;
import com.taobao.alivfssdk.cache.impl.memory.ExtMemoryLruCache;
import com.taobao.alivfssdk.cache.impl.memory.MemoryCacheConfig;
import com.taobao.alivfssdk.cache.impl.kv.EngineCache;
import com.taobao.alivfssdk.clean.AVFSCacheItemInfoDaoImpl;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * AVFSCache模块
 * 使用步骤如下
 * 1. 通过CacheManager取得该AVFSCacheModule
 * 2. {@link AVFSCacheModule#getFileCache} 得到fileCache
 * 3. {@link AVFSCacheModule#getSQLiteCache} 得到sqliteCache
 */
public class AVFSCacheModule {

    /**
     * Final, so renameModule cannot change it; instead it returns the module the manager holds
     * under the new name.
     */
    private final String moduleName;

    /**
     * Each persistent cache field stays null until its getter succeeds; a getter that finds no
     * usable root directory leaves it null and tries again on the next call.
     */
    private IAVFSCache fileCache;
    private IAVFSExtCache levelFileCache;
    private IAVFSCache sqliteCache;
    private IAVFSCache memoryCache;
    /**
     * Null means no config: the getters then skip the root directory check and use default memory
     * sizes.
     */
    private AVFSCacheConfig config;

    private AVFSCacheItemInfoDaoImpl cleaner;

    /**
     * Handed to the cache every time a getter returns it, not only when the cache is created.
     */
    private ClassLoader classLoader;

    /**
     * Rejects both null and empty names, since TextUtils.isEmpty is true for either.
     */
    public AVFSCacheModule(@NonNull String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Module Name cannot be null!");
        }

        this.moduleName = moduleName;
    }

    /**
     * 根据AVFSCacheConfig以及config的存储设置，得到对应的sqliteCache
     *
     * @return 设置了config且AVFS根目录不可用或不存在时返回null
     * 根据AVFSCacheConfig得到适合的sqliteCache: 如果sqliteMemMaxSize指定为0，则不创建内存缓存直接返回SQLite缓存. 否则返回SQLite缓存和内存缓存的组合
     */
    public IAVFSCache getSQLiteCache() {
        if (null == sqliteCache) {
            //检查是否能够创建缓存
            if (null != config) {
                // This check runs only while no cache exists and only when a config is set; which
                // root is chosen depends on externalStorage and forbidInternalStorage.
                File avfsRootDir = CacheUtils.getAVFSRootDirectory(config.externalStorage, config.forbidInternalStorage);
                // Both failure branches return the field while it is still null, so the caller
                // gets null and nothing is stored.
                if (null == avfsRootDir) {
                    //不符合创建缓存要求直接返回sqliteCache
                    return sqliteCache;
                } else if (!avfsRootDir.exists()) {
                    //根目录不存在，直接返回sqliteCache
                    return sqliteCache;
                }
            }

            // Example: sqliteMemMaxSize 0 gives an engine store with no memory layer, 2048 gives a
            // memory LRU capped at 2048, and the default -1 or a missing config gives the
            // default-sized memory LRU.
            if (null != config && 0 == config.sqliteMemMaxSize) {
                //如果sqliteMemMaxSize指定为0，则不创建内存缓存
                AVFSLogger.debug("AVFSCache", this.moduleName, "getSQLiteCache", "without memory cache");
                sqliteCache = new LevelCache(this.moduleName, null, new EngineCache<>(this.moduleName));
            } else {
                AVFSMemoryLruCache memoryCache;
                //如果指定了sqliteMemMaxSize，则采用指定值
                if (null != config && config.sqliteMemMaxSize > 0) {
                    memoryCache = new AVFSMemoryLruCache(this.moduleName,
                            new MemoryCacheConfig.Builder().setMaxSize(config.sqliteMemMaxSize).build(), AVFSMemoryLruCache.AVFSMemoryType.SQLITE_MEMORY);
                } else {
                    //采用默认值
                    memoryCache = new AVFSMemoryLruCache(this.moduleName, AVFSMemoryLruCache.AVFSMemoryType.SQLITE_MEMORY);
                }
                EngineCache engineCache = new EngineCache<>(this.moduleName);
                sqliteCache = new LevelCache(this.moduleName, memoryCache, engineCache);
            }

        }
        // Runs on every call, even when the cache was built earlier, so the returned cache always
        // carries the module's current class loader.
        sqliteCache.setClassLoader(this.classLoader);
        return sqliteCache;
    }

    /**
     * 根据AVFSCacheConfig以及config的存储设置，得到对应的fileCache
     *
     * @return 设置了config且AVFS根目录不可用或不存在时返回null
     * 根据AVFSCacheConfig得到适合的fileCache: 如果fileMemMaxSize指定为0，则不创建内存缓存直接返回文件缓存. 否则返回文件缓存和内存缓存的组合
     */
    public IAVFSCache getFileCache() {
        // Follows the same flow as getSQLiteCache, but the persistent layer is a FileCache and the
        // memory LRU is typed FILE_MEMORY; the fileMemMaxSize values are read the same way.
        if (null == fileCache) {
            //检查是否能够创建缓存
            if (null != config) {
                File avfsRootDir = CacheUtils.getAVFSRootDirectory(config.externalStorage, config.forbidInternalStorage);
                if (null == avfsRootDir) {
                    //不符合创建缓存要求直接返回fileCache
                    return fileCache;
                } else if (!avfsRootDir.exists()) {
                    //根目录不存在，直接返回fileCache
                    return fileCache;
                }
            }

            if (null != config && 0 == config.fileMemMaxSize) {
                //如果fileMemMaxSize指定为0，则不创建内存缓存
                AVFSLogger.debug("AVFSCache", this.moduleName, "getFileCache", "without memory cache");
                fileCache = new LevelCache(this.moduleName, null, new FileCache(this.moduleName));
            } else {
                AVFSMemoryLruCache memoryCache;
                //如果指定了fileMemMaxSize，则采用指定值
                if (null != config && config.fileMemMaxSize > 0) {
                    AVFSLogger.debug("AVFSCache", this.moduleName, "getFileCache", "with memory cache limit size", config.fileMemMaxSize);
                    memoryCache = new AVFSMemoryLruCache(this.moduleName,
                            new MemoryCacheConfig.Builder().setMaxSize(config.fileMemMaxSize).build(),
                            AVFSMemoryLruCache.AVFSMemoryType.FILE_MEMORY);
                } else {
                    //采用默认值
                    AVFSLogger.debug("AVFSCache", this.moduleName, "getFileCache", "with memory cache limit size", MemoryCacheConfig.getDefaultConfig().maxSize);
                    memoryCache = new AVFSMemoryLruCache(this.moduleName, AVFSMemoryLruCache.AVFSMemoryType.FILE_MEMORY);
                }

                FileCache fileCache = new FileCache(this.moduleName);
                // The local fileCache shadows the field, so this.fileCache is needed to store the
                // level cache.
                this.fileCache = new LevelCache(this.moduleName, memoryCache, fileCache);
            }
        }
        fileCache.setClassLoader(this.classLoader);
        return fileCache;
    }

    /**
     * @return 设置了config且AVFS根目录不可用时返回null
     * 根据AVFSCacheConfig得到适合的EvictingFileCache: 如果fileMemMaxSize指定为0，则不创建内存缓存直接返回文件缓存; 否则返回文件缓存和内存缓存的组合; 设置了config时，将hasTopMemoryCache一并传入
     */
    public IAVFSExtCache getLevelFileCache() {
        // Unlike the other two persistent getters, this one checks only that the root directory
        // resolves, not that it exists.
        if (null == levelFileCache) {
            //检查是否能够创建缓存
            if (null != config) {
                File avfsRootDir = CacheUtils.getAVFSRootDirectory(config.externalStorage, config.forbidInternalStorage);
                if (null == avfsRootDir) {
                    //不符合创建缓存要求直接返回fileCache
                    return levelFileCache;
                }
            }
            // Reads fileMemMaxSize the same way as getFileCache, but builds an ExtMemoryLruCache
            // and an EvictingFileCache inside a LevelExtCache, whose interface addresses entries
            // by key plus extKey.
            if (null != config && 0 == config.fileMemMaxSize) {
                //如果fileMemMaxSize指定为0，则不创建内存缓存
                AVFSLogger.debug("AVFSCache", this.moduleName, "getLevelFileCache", "without memory cache");
                if (null != config)
                    levelFileCache = new LevelExtCache(this.moduleName, config.hasTopMemoryCache, null, new EvictingFileCache(this.moduleName));
                else
                    levelFileCache = new LevelExtCache(this.moduleName, null, new EvictingFileCache(this.moduleName));
            } else {
                ExtMemoryLruCache memoryCache;
                //如果指定了fileMemMaxSize，则采用指定值
                if (null != config && config.fileMemMaxSize > 0) {
                    AVFSLogger.debug("AVFSCache", this.moduleName, "getFileCache", "with memory cache limit size", config.fileMemMaxSize);
                    memoryCache = new ExtMemoryLruCache(this.moduleName, new MemoryCacheConfig.Builder().setMaxSize(config.fileMemMaxSize).build(), AVFSMemoryLruCache.AVFSMemoryType.FILE_MEMORY);
                } else {
                    //采用默认值
                    AVFSLogger.debug("AVFSCache", this.moduleName, "getFileCache", "with memory cache limit size", MemoryCacheConfig.getDefaultConfig().maxSize);
                    memoryCache = new ExtMemoryLruCache(this.moduleName, AVFSMemoryLruCache.AVFSMemoryType.FILE_MEMORY);
                }

                EvictingFileCache fileCache = new EvictingFileCache(this.moduleName);
                // hasTopMemoryCache reaches LevelExtCache only when a config is set; without one
                // the shorter constructor is used.
                if (null != config)
                    levelFileCache = new LevelExtCache(this.moduleName, config.hasTopMemoryCache, memoryCache, fileCache);
                else
                    levelFileCache = new LevelExtCache(this.moduleName, memoryCache, fileCache);

            }
        }
        levelFileCache.setClassLoader(this.classLoader);
        return levelFileCache;
    }

    /**
     * memoryCache是专用AVFSMemoryLruCache
     */
    public IAVFSCache getMemoryCache() {
        AVFSLogger.debug("AVFSCache", "getMemoryCache", moduleName);
        // Does not depend on config or storage, so it is always created on the first call;
        // subclasses can replace it by overriding createDefaultMemoryCache.
        if (null == memoryCache) {
            memoryCache = createDefaultMemoryCache();
        }
        memoryCache.setClassLoader(this.classLoader);
        return memoryCache;
    }

    /**
     * 仅在fileCache、levelFileCache、sqliteCache都未被创建的情况下可以修改名字
     *
     * @throws IllegalStateException 如果修改名称时，已经有缓存对象被创建
     * @throws IOException           如果修改名称失败，则抛出异常
     */
    public AVFSCacheModule renameModule(String moduleName) throws IOException {
        // Only the three persistent caches block a rename; a memory cache obtained from
        // getMemoryCache does not. The check runs before any file is touched.
        if (null != fileCache || null != levelFileCache
                || null != sqliteCache) {
            throw new IllegalStateException("this method is not allowed to be called when getXXXCache is called");
        }

        File originaleDir = CacheUtils.getAVFSModuleDir(this.moduleName);
        File newModuleDir = CacheUtils.getAVFSModuleDir(moduleName);
        // File.renameTo signals failure by returning false rather than throwing, so the false
        // result is turned into an IOException before the manager is changed.
        if (!originaleDir.renameTo(newModuleDir)) {
            throw new IOException("Failed to rename module " + moduleName + " to " + newModuleDir);
        }

        //将旧模块从管理器中移除，并返回新名称对应的模块
        CacheManager cacheManager = CacheManager.getInstance();
        // This object keeps its old final name, so the result is the module the manager supplies
        // for the new name, not this object.
        cacheManager.getModules().remove(this.moduleName);
        return cacheManager.getModule(moduleName);
    }

    /**
     * 懒加载获取该模块的cleaner对象
     *
     * @return cleaner对象
     */
    public synchronized AVFSCacheItemInfoDaoImpl getCleaner() {
        // Synchronized, so concurrent first calls share one cleaner instead of each creating its
        // own.
        if (null == cleaner) {
            cleaner = new AVFSCacheItemInfoDaoImpl(this.moduleName);
        }
        return cleaner;
    }

    /**
     * 获得缓存模块的大小
     *
     * @return 缓存大小值
     */
    public long getCacheSize() {
        try {
            // Any exception from the cleaner, checked or not, is rethrown wrapped in a
            // RuntimeException, so callers need no throws clause.
            return getCleaner().getCacheSize();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 设置模块的配置
     *
     * @param config 配置参数
     * @return 当前AVFSCacheModule对象，用于链式调用
     */
    public AVFSCacheModule setConfig(AVFSCacheConfig config) {
        // Only caches not yet built see the new config; null is accepted and restores default
        // behavior for them.
        this.config = config;
        if (null != this.config) {
            AVFSLogger.debug("AVFSCache", "moduleConfig", moduleName, "expireDate:", config.expireDate, "dimission:", config.dismission,
                    "strategy", config.strategy, "limitSize:", config.limitSize,
                    "fileMemMaxSize", config.fileMemMaxSize, "sqliteMemMaxSize", config.sqliteMemMaxSize);
        }
        return this;
    }

    public AVFSCacheConfig getConfig() {
        return config;
    }

    /**
     * Default memory cache
     */
    protected IAVFSCache createDefaultMemoryCache() {
        AVFSLogger.debug("AVFSCache", "defaultMemoryCache", moduleName);
        return new AVFSMemoryLruCache(this.moduleName);
    }

    /**
     * @param level The value is {@link android.content.ComponentCallbacks2#onTrimMemory(int)}
     */
    public void trimMemoryCache(final int level) {
        // Only caches that already exist are trimmed; no getter is called here, so trimming never
        // creates a cache.
        if (null != memoryCache) {
            memoryCache.trimMemoryCache(level);
        }
        if (null != sqliteCache) {
            sqliteCache.trimMemoryCache(level);
        }
        if (null != fileCache) {
            fileCache.trimMemoryCache(level);
        }
        if (null != levelFileCache) {
            levelFileCache.trimMemoryCache(level);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}

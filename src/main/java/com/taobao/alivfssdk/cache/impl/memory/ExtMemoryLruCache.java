/*
 * Keeps a module's objects and byte streams in memory through an LruMemoryCache; each entry is
 * addressed by a file name and key pair that CacheUtils.getKeyString combines into one map key.
 * Puts drop and release any old entry, store the value, then trim to config.maxSize. Reads report
 * hits and misses to the app monitor under a name tagged by memoryType. Running counts of hits,
 * misses and removals feed only the debug logs, which print the cache's current size, limit, entry
 * count and those counts. Every keyed operation needs both names non-empty before it acts.
 */
package com.taobao.alivfssdk.cache.impl.memory;

import android.content.ComponentCallbacks2;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.AVFSSDKAppMonitor;
import com.taobao.alivfssdk.cache.AbstractModuleCache;
import com.taobao.alivfssdk.cache.impl.memory.AVFSMemoryLruCache.AVFSMemoryType;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ExtMemoryLruCache extends AbstractModuleCache {

    /**
     * Counts reads that found a value; incremented in commitHit and only logged.
     */
    private int hitCount = 0;

    /**
     * Counts reads that found nothing; incremented in commitMiss and only logged.
     */
    private int missCount = 0;

    /**
     * Counts removeObjectForKey calls with both names non-empty, whether or not an entry existed.
     */
    private int evictCount = 0;

    /**
     * One store for every file name and key pair; its currentSize and cacheMap size appear in the
     * monitor log.
     */
    private final LruMemoryCache lru;

    /**
     * Supplies the limit each put trims to; trimToSize overwrites its maxSize.
     */
    private MemoryCacheConfig     config;
    public AVFSMemoryType memoryType = AVFSMemoryType.STAND_ALONE;

    public ExtMemoryLruCache(String moduleName) {
        this(moduleName,
             MemoryCacheConfig.getDefaultConfig());
    }

    public ExtMemoryLruCache(String moduleName,
                             MemoryCacheConfig config) {
        // Without an explicit type the cache reports itself as FILE_MEMORY, so the one-argument
        // and two-argument constructors both tag module names with -FileMemoryCache.
        this(moduleName,
             config,
             AVFSMemoryType.FILE_MEMORY);
    }

    public ExtMemoryLruCache(String moduleName,
                             AVFSMemoryType type) {
        this(moduleName,
             MemoryCacheConfig.getDefaultConfig(),
             type);
    }

    /**
     * config must be non-null because its maxSize and maxFreeSize size the LruMemoryCache.
     */
    public ExtMemoryLruCache(String moduleName,
                             MemoryCacheConfig config,
                             AVFSMemoryType type) {
        super(moduleName);
        this.config = config;
        lru = new LruMemoryCache(this.config.maxSize,
                                 this.config.maxFreeSize);
        memoryType = type;
    }

    @Override
    public boolean containObjectForKey(@NonNull String fileName,
                                       @NonNull String key) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            return false;
        }

        // The combined string is the only key lru sees, so two pairs that combine to the same
        // string share one entry.
        boolean exists = lru.containsKey(CacheUtils.getKeyString(fileName,
                                                                 key));
        return exists;
    }

    @Nullable
    @Override
    public Object objectForKey(@NonNull String fileName,
                               @NonNull String key) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            return null;
        }

        // Lookup exceptions are logged and turned into a null result, with no hit or miss counted.
        try {
            Object o = lru.get(CacheUtils.getKeyString(fileName,
                                                       key));
            if (o != null) {
                commitHit();
            } else {
                commitMiss();
            }
            return o;
        } catch (Exception e) {
            AVFSLogger.debug("AVFSExtMemoryLruCache", "ERROR objectForKey: ", fileName, key);
        }
        return null;
    }

    @Override
    public boolean setObjectForKey(String fileName,
                                   @NonNull String key,
                                   Object obj,
                                   int flags) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            return false;
        }

        // A null object deletes the pair's entry, returns its buffer to lru, and reports true.
        if (obj == null) {
            lru.releaseBuffer(lru.remove(CacheUtils.getKeyString(fileName,
                                                                 key)));
        } else {
            // The old entry is removed and its buffer released before the new value is stored.
            if (containObjectForKey(fileName,
                                    key)) {
                lru.releaseBuffer(lru.remove(CacheUtils.getKeyString(fileName,
                                                                     key)));
            }
            lru.put(CacheUtils.getKeyString(fileName,
                                            key),
                    obj);
            // The put succeeds only if the pair is still present after the trim to the current
            // limit.
            trimToSize(config.maxSize);
            return containObjectForKey(fileName,
                                       key);
        }
        return true;
    }

    /**
     * Evicting a single pair is a no-op here; entries are dropped through removeObjectForKey, or
     * through setObjectForKey with a null object.
     */
    @Override
    public void evictValueForKey(String fileName, String key) {

    }

    @Override
    public boolean removeObjectForKey(String fileName,
                                      @NonNull String key) {
        // Empty names skip the removal but the method still returns true.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key)) {
            lru.releaseBuffer(lru.remove(CacheUtils.getKeyString(fileName,
                                                                 key)));
            AVFSLogger.debug("AVFSExtMemoryLruCache", "evicted:", ++evictCount);
        }
        return true;
    }

    @Override
    public boolean removeAllObject() {
        lru.clear();
        return true;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String fileName,
                                         @NonNull String key) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] bytes = lru.getBytes(CacheUtils.getKeyString(fileName,
                                                            key));
        // Unlike the single-key memory cache, this one accepts a zero length: an empty stored
        // value comes back as an empty stream and counts as a hit, and only a missing array or
        // length is a miss.
        Integer length = lru.valueLengths.get(CacheUtils.getKeyString(fileName,
                                                                      key));
        if (bytes != null && length != null && length >= 0) {
            commitHit();
            return new ByteArrayInputStream(bytes,
                                            0,
                                            length);
        } else {
            commitMiss();
            return null;
        }
    }

    @Override
    public boolean setStreamForKey(@NonNull String fileName,
                                   @NonNull String key,
                                   @NonNull InputStream inputStream,
                                   int flags,
                                   String bizType) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            return false;
        }
        // A null stream deletes the pair and reports success.
        if (inputStream == null) {
            lru.releaseBuffer(lru.remove(CacheUtils.getKeyString(fileName,
                                                                 key)));
            return true;
        } else {
            if (containObjectForKey(fileName,
                                    key)) {
                lru.releaseBuffer(lru.remove(CacheUtils.getKeyString(fileName,
                                                                     key)));
            }
            AVFSLogger.debug("AVFSExtMemoryLruCache", "setStreamForKey", moduleName, fileName, key);

            // The stream is copied whole into memory in 1024-byte reads, then stored with one
            // putBytes call.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                int n;
                byte[] buffer = new byte[1024];
                while (-1 != (n = inputStream.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                byte[] bytes = output.toByteArray();

                lru.putBytes(CacheUtils.getKeyString(fileName,
                                                     key),
                             bytes);
                trimToSize(config.maxSize);
                return true;
            } catch (Exception e) {
                // If copying or storing fails, the method logs the error and returns false; any
                // old entry was already removed above.
                AVFSLogger.debug("AVFSExtMemoryLruCache", e, "Error setStreamForKey: ", fileName);
            } finally {
                // The finally block closes the output stream on both the success and the failure
                // path, and ignores any error from close.
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {}
                }
            }
        }
        return false;
    }

    @Override
    public ArrayList<String> extendsKeysForKey(String cacheKey) {
        // No extended keys are tracked, so callers always get null rather than a list.
        return null;
    }

    @Override
    public long lengthForKey(String fileName,
                             String key) {
        // Returns -1 unless both names are non-empty and the pair is present; a present pair with
        // no recorded length also gives -1.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key) && containObjectForKey(fileName,
                                                                                           key)) {
            Integer length = lru.valueLengths.get(CacheUtils.getKeyString(fileName,
                                                                          key));
            return length != null ? length : -1;
        } else {
            return -1;
        }
    }

    @Override
    public void trimMemoryCache(int level) {
        // Android levels: MODERATE (60) and above empty the cache, BACKGROUND (40) up to MODERATE
        // trim to half the limit, and lower levels do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            lru.trimToSize(0);
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            if (config != null && config.maxSize > 0) {
                // Only the entries are trimmed: config.maxSize stays, so later puts fill up to it
                // again and each call trims to half of the same limit.
                lru.trimToSize(config.maxSize / 2);
            }
        }
    }

    public void trimToSize(long maxSize) {
        // Sets the limit that every later put trims to, then trims now; a negative size throws
        // before anything changes.
        if (maxSize < 0) {
            throw new RuntimeException("maxSize for AVFSMemoryCache cannot be less than zero!");
        }
        AVFSLogger.debug("AVFSExtMemoryLruCache", "trimToSize", maxSize);
        config.maxSize = maxSize;
        lru.trimToSize(maxSize);
        // Logs the state as currentSize/maxSize followed by the counts, for example "512/1024;
        // count:3; hits: 5; missed: 2; evicted: 1".
        AVFSLogger.debug("AVFSMemoryCacheMonitor", lru.currentSize + "/" + lru.maxSize + "; count:" + lru.cacheMap.size() + "; hits: " + hitCount + "; missed: " + missCount + "; evicted: " + evictCount);
    }

    public void commitHit() {
        // The hit count is incremented inside the log call's arguments, and Java evaluates
        // arguments before the call, so the count advances even when debug output is off.
        AVFSLogger.debug("AVFSExtMemoryLruCache", "commitHitSuccess", moduleName, ++hitCount);
        AVFSLogger.debug("AVFSMemoryCacheMonitor", lru.currentSize + "/" + lru.maxSize + "; count:" + lru.cacheMap.size() + "; hits: " + hitCount + "; missed: " + missCount + "; evicted: " + evictCount);
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null) {
            monitor.hitMemoryCacheForModule(getModuleName(),
                                            true);
        }
    }

    public void commitMiss() {
        // Works like commitHit but for misses; the counter advances the same way, as an argument
        // of the log call.
        AVFSLogger.debug("AVFSExtMemoryLruCache", "", moduleName, ++missCount);
        AVFSLogger.debug("AVFSMemoryCacheMonitor", lru.currentSize + "/" + lru.maxSize + "; count:" + lru.cacheMap.size() + "; hits: " + hitCount + "; missed: " + missCount + "; evicted: " + evictCount);

        // Reporting is skipped when no monitor is installed in the adapter manager.
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null) {
            monitor.hitMemoryCacheForModule(getModuleName(),
                                            false);
        }
    }

    // Module name reported to the monitor, tagged with the memory type
    private String getModuleName() {
        // For module "img" with SQLITE_MEMORY this gives "img-SQLiteMemoryCache", while
        // STAND_ALONE gives the bare name.
        String type = null;
        switch (memoryType) {
            case STAND_ALONE:
                type = moduleName;
                break;
            case FILE_MEMORY:
                type = moduleName + "-FileMemoryCache";
                break;
            case SQLITE_MEMORY:
                type = moduleName + "-SQLiteMemoryCache";
                break;
        }
        return type;
    }

    @Override
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        // The check covers a call made before the constructor has assigned lru.
        if (lru != null) {
            lru.setClassLoader(this.classLoader);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}

/*
 * Keeps a module's objects and byte streams in memory through an LruMemoryCache sized from a
 * MemoryCacheConfig, with each entry under a single non-empty string key. Each put first drops and
 * releases any old entry for the key, then stores the new value, then trims to config.maxSize, so
 * the limit is enforced after every write. Reads report a hit or a miss to the adapter's app
 * monitor under a module name tagged by memoryType. System memory pressure reaches the cache
 * through trimMemoryCache.
 */
package com.taobao.alivfssdk.cache.impl.memory;

import android.content.ComponentCallbacks2;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.AVFSSDKAppMonitor;
import com.taobao.alivfssdk.cache.BaseCache;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AVFSMemoryLruCache extends BaseCache {
    /**
     * The memory type only changes the module name sent to the monitor with hit and miss reports.
     */
    public enum AVFSMemoryType {
        STAND_ALONE,
        FILE_MEMORY,
        SQLITE_MEMORY
    }

    /**
     * Holds all entries and their byte lengths; it is created once in the constructor and never
     * replaced.
     */
    private final LruMemoryCache lru;

    /**
     * Its maxSize is the limit every put trims to, and trimToSize overwrites it.
     */
    private MemoryCacheConfig config;

    public AVFSMemoryType memoryType = AVFSMemoryType.STAND_ALONE;

    public AVFSMemoryLruCache(String moduleName) {
        this(moduleName,
             MemoryCacheConfig.getDefaultConfig());
    }

    public AVFSMemoryLruCache(String moduleName,
                              MemoryCacheConfig config) {
        this(moduleName,
             config,
             AVFSMemoryType.STAND_ALONE);
    }

    public AVFSMemoryLruCache(String moduleName,
                              AVFSMemoryType memoryType) {
        this(moduleName,
             MemoryCacheConfig.getDefaultConfig(),
             memoryType);
    }

    /**
     * All other constructors end here. config must be non-null because its maxSize and maxFreeSize
     * size the LruMemoryCache.
     */
    public AVFSMemoryLruCache(String moduleName,
                              MemoryCacheConfig config,
                              AVFSMemoryType memoryType) {
        super(moduleName);
        this.config = config;
        lru = new LruMemoryCache(this.config.maxSize,
                                 this.config.maxFreeSize);
        lru.setClassLoader(classLoader);
        this.memoryType = memoryType;
    }

    @Override
    public boolean containObjectForKey(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean exists = lru.containsKey(key);
        return exists;
    }

    @Nullable
    @Override
    public Object objectForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Any exception from the lookup is logged and the method returns null, with no hit or miss
        // recorded.
        try {
            Object o = lru.get(key);
            if (o != null) {
                commitHit();
            } else {
                commitMiss();
            }
            return o;
        } catch (Exception e) {
            AVFSLogger.debug("AVFSMemoryLruCache", "ERROR objectForKey: ", key);
        }
        return null;
    }

    @Override
    public boolean setObjectForKey(String key, Object obj, int flags) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A null object means delete: the key's entry is removed, its buffer goes back to lru, and
        // the call reports true.
        if (obj == null) {
            lru.releaseBuffer(lru.remove(key));
        } else {
            // Removing the old entry first releases its buffer before the new value takes its
            // place.
            if (containObjectForKey(key)) {
                lru.releaseBuffer(lru.remove(key));
            }
            lru.put(key,
                    obj);
            // The result is whether the key is still present after the trim, so a value evicted by
            // the trim counts as a failed put.
            trimToSize(config.maxSize);
            return containObjectForKey(key);
        }
        return true;
    }

    @Override
    public boolean removeObjectForKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            lru.releaseBuffer(lru.remove(key));
        }
        return true;
    }

    @Override
    public boolean removeAllObject() {
        lru.clear();
        return true;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] bytes = lru.getBytes(key);
        // A key with no recorded length counts as length 0, and a zero-length entry is reported as
        // a miss with a null stream.
        int length = lru.valueLengths.get(key) == null ? 0 : lru.valueLengths.get(key);
        if (bytes != null && length > 0) {
            commitHit();
            // The stream ends at the recorded length, not at the end of the array.
            return new ByteArrayInputStream(bytes,
                                            0,
                                            length);
        } else {
            commitMiss();
            return null;
        }
    }

    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull InputStream inputStream, int flags) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        AVFSLogger.debug("AVFSMemoryLruCache", "setStreamForKey", moduleName, key);
        // A null stream deletes the key and counts as success.
        if (inputStream == null) {
            lru.releaseBuffer(lru.remove(key));
            return true;
        } else {
            if (containObjectForKey(key)) {
                lru.releaseBuffer(lru.remove(key));
            }
            // The whole stream is read into memory in 1024-byte chunks through a buffer taken from
            // lru, and only then stored.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                int n;
                byte[] buffer = lru.obtainBuffer(1024);
                while (-1 != (n = inputStream.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                byte[] bytes = output.toByteArray();
                lru.putBytes(key, bytes);
                trimToSize(config.maxSize);
                return true;
            } catch (Exception e) {
                // If reading or storing fails, the method logs the error and returns false; the
                // old entry was already removed above.
                AVFSLogger.debug("AVFSMemoryLruCache", e, "Error setStreamForKey: ", key);
            }
        }
        return false;
    }

    @Override
    public long lengthForKey(String key) {
        // Returns -1 for an empty key, a missing entry, or an entry with no recorded length;
        // otherwise it returns the stored byte length.
        if (!TextUtils.isEmpty(key) && containObjectForKey(key)) {
            Integer length = lru.valueLengths.get(key);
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

    /**
     * This changes the lasting limit as well as the current contents: after trimToSize(1000),
     * every later put trims to 1000 again. A negative size throws before anything changes.
     */
    public void trimToSize(long maxSize) {
        if (maxSize < 0) {
            throw new RuntimeException("maxSize for AVFSMemoryCache cannot be less than zero!");
        }
        config.maxSize = maxSize;
        lru.trimToSize(maxSize);
    }

    public void commitHit() {
        // Reporting is skipped when the adapter manager has no monitor.
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null) {
            monitor.hitMemoryCacheForModule(getModuleName(),
                                            true);
        }
    }

    public void commitMiss() {
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null) {
            monitor.hitMemoryCacheForModule(getModuleName(),
                                            false);
        }
    }

    // Module name reported to the monitor, tagged with the memory type
    private String getModuleName() {
        // For example, module "img" with FILE_MEMORY is reported as "img-FileMemoryCache", while
        // STAND_ALONE reports the bare module name.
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

/*
 * Combines two caches into one two-level cache: reads try the primary cache first and fall back to
 * the secondary one, copying a secondary hit into the primary, while writes and removals go to the
 * primary first, stop there if it fails, and only then continue to the secondary. Either level may
 * be null, and its step is then skipped. Object reads are promoted at once, but stream reads hand
 * promotion to StreamPromoteTask, which writes into primaryCache directly. Reads and writes time
 * each level with the wall clock and report the timings to the adapter's monitor, chosen by the
 * secondary cache's concrete type.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alivfsadapter.AVFSSDKAppMonitor;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfssdk.cache.impl.filecache.FileCache;
import com.taobao.alivfssdk.cache.impl.kv.EngineCache;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LevelCache extends BaseCache {

    /**
     * Package-private rather than private so StreamPromoteTask can write promoted streams into it;
     * like secondaryCache, it may be null.
     */
    final IAVFSCache primaryCache;
    private final IAVFSCache secondaryCache;

    /**
     * With both levels null, the methods return false, null, -1 or 0 instead of failing.
     */
    public LevelCache(String moduleName, IAVFSCache primaryCache, IAVFSCache secondaryCache) {
        super(moduleName);
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public boolean containObjectForKey(@NonNull String key) {
        // A primary hit short-circuits, and the secondary is asked only on a miss; an empty key or
        // two null levels gives false.
        boolean success = false;
        if (!TextUtils.isEmpty(key)) {
            if (primaryCache != null) {
                success = primaryCache.containObjectForKey(key);
            }
            if (!success && secondaryCache != null) {
                success = secondaryCache.containObjectForKey(key);
            }
        }
        return success;
    }

    @Nullable
    @Override
    public Object objectForKey(String key) {
        Object object = null;
        if (!TextUtils.isEmpty(key)) {
            // Records whether the primary level answered, which separates a memory hit from a disk
            // hit in the reported metrics.
            boolean hitMemory = false;
            long memoryTime = 0;
            if (primaryCache != null) {
                long startTime = System.currentTimeMillis();
                object = primaryCache.objectForKey(key);
                hitMemory = object != null;
                memoryTime = System.currentTimeMillis() - startTime;
            }
            long diskTime = 0;
            if (object == null && secondaryCache != null) {
                long startTime = System.currentTimeMillis();
                object = secondaryCache.objectForKey(key);
                diskTime = System.currentTimeMillis() - startTime;
                // Copies the secondary hit into the primary through the two-argument overload, so
                // the next read for this key is served from the first level.
                if (object != null && primaryCache != null) {
                    primaryCache.setObjectForKey(key, object);
                }
            }
            // Metrics are reported only when some level says the key is present after the read, so
            // plain misses go unreported; this queries both levels again. Example: the primary
            // misses in 1 ms and the secondary hits in 8 ms, giving success true, hitMemory false,
            // memoryTime 1 and diskTime 8.
            if (containObjectForKey(key)) {
                reportReadMetrics(secondaryCache, object != null, hitMemory, memoryTime, diskTime);
            }
        }
        return object;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String key) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(key)) {
            boolean hitMemory = false;
            long memoryTime = 0;
            if (primaryCache != null) {
                long startTime = System.currentTimeMillis();
                inputStream = primaryCache.inputStreamForKey(key);
                hitMemory = inputStream != null;
                memoryTime = System.currentTimeMillis() - startTime;
            }
            long diskTime = 0L;
            if (inputStream == null && secondaryCache != null) {
                long startTime = System.currentTimeMillis();
                inputStream = secondaryCache.inputStreamForKey(key);
                diskTime = System.currentTimeMillis() - startTime;
                if (inputStream != null && primaryCache != null) {
                    // Promotion runs on a background AsyncTask that fetches its own stream through
                    // inputStreamForKey instead of reusing this one, so the stream returned here
                    // stays with the caller.
                    new StreamPromoteTask(this, key).execute();
                }
            }
            if (containObjectForKey(key)) {
                reportReadMetrics(secondaryCache, inputStream != null, hitMemory, memoryTime, diskTime);
            }
        }
        return inputStream;
    }

    @Override
    public boolean setObjectForKey(String key, Object object, int flags) {
        boolean success = false;
        if (!TextUtils.isEmpty(key)) {
            boolean memorySuccess = false;
            long memoryTime = 0L;
            if (primaryCache != null) {
                long startTime = System.currentTimeMillis();
                memorySuccess = primaryCache.setObjectForKey(key, object, flags);
                memoryTime = System.currentTimeMillis() - startTime;
                // A primary failure returns before the secondary is written and before metrics are
                // reported, so a value the primary rejects never reaches the secondary.
                if (!memorySuccess) {
                    return false;
                }
            }
            long diskTime = 0;
            if (secondaryCache != null) {
                long startTime = System.currentTimeMillis();
                success = secondaryCache.setObjectForKey(key, object, flags);
                diskTime = System.currentTimeMillis() - startTime;
            } else {
                success = memorySuccess;
            }
            // Does nothing when secondaryCache is null, so a primary-only write is never reported.
            reportWriteMetrics(secondaryCache, success, memoryTime, diskTime);
        }
        return success;
    }

    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull InputStream inputStream, int flags) {
        boolean success = false;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        long memoryTime = 0;
        long diskTime = 0;

        // Taken before buffering, so memoryTime also counts the time spent copying the stream into
        // memory.
        long startTime = System.currentTimeMillis();

        // Buffer the stream in memory so it can be reset and written to both caches.
        if (!(inputStream instanceof ByteArrayInputStream)) {
            try {
                // Reads the whole source in 1024-byte chunks and holds the full payload in memory;
                // a read failure returns false without metrics.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;

                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                buffer = baos.toByteArray();
                inputStream = new ByteArrayInputStream(buffer);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSLevelCache", e, "Error setStreamForKey: ", key);
                return false;
            }
        }

        try {
            if (primaryCache != null) {
                success = primaryCache.setStreamForKey(key, inputStream, flags);
                memoryTime = System.currentTimeMillis() - startTime;
                // Rewinds the byte-array stream to its mark so the secondary write sees the same
                // bytes, which for a freshly buffered copy is the start. The rewind happens before
                // the success check, even when the primary write failed.
                inputStream.reset();
                if (!success) {
                    return false;
                }
            }
            if (secondaryCache != null) {
                startTime = System.currentTimeMillis();
                // When primaryCache is null, success comes only from this call; when both levels
                // are null it stays false.
                success = secondaryCache.setStreamForKey(key, inputStream, flags);
                diskTime = System.currentTimeMillis() - startTime;
            }
        } catch (Exception e) {
            AVFSLogger.error("AVFSLevelCache", e, "Error setStreamForKey: ", key);
            return false;
        }

        reportWriteMetrics(secondaryCache, success, memoryTime, diskTime);
        return success;
    }

    @Override
    public boolean removeObjectForKey(String key) {
        // An empty key counts as removed and yields true; a non-empty key with no levels yields
        // false.
        boolean success = true;
        if (!TextUtils.isEmpty(key)) {
            success = false;
            if (primaryCache != null) {
                success = primaryCache.removeObjectForKey(key);
                // A primary failure leaves the secondary untouched and returns false.
                if (!success) {
                    return false;
                }
            }
            if (secondaryCache != null) {
                success = secondaryCache.removeObjectForKey(key);
            }
        }
        return success;
    }

    @Override
    public boolean removeAllObject() {
        // Same primary-first order as single-key removal; with both levels null the result is
        // false.
        boolean success = false;
        if (primaryCache != null) {
            success = primaryCache.removeAllObject();
            if (!success) {
                return false;
            }
        }
        if (secondaryCache != null) {
            success = secondaryCache.removeAllObject();
        }
        return success;
    }

    @Override
    public long lengthForKey(String key) {
        // An empty key gives 0 and a non-empty key with no levels gives -1. A positive primary
        // length is returned at once, while zero or a negative value falls through and the
        // secondary's answer replaces it.
        long length = 0;
        if (!TextUtils.isEmpty(key)) {
            length = -1;
            if (primaryCache != null) {
                length = primaryCache.lengthForKey(key);
                if (length > 0) {
                    return length;
                }
            }
            if (secondaryCache != null) {
                length = secondaryCache.lengthForKey(key);
            }
        }
        return length;
    }

    @Override
    public void trimMemoryCache(int level) {
        if (primaryCache != null) {
            primaryCache.trimMemoryCache(level);
        }
        if (secondaryCache != null) {
            secondaryCache.trimMemoryCache(level);
        }
    }

    @Override
    public void setClassLoader(ClassLoader classLoader) {
        if (primaryCache != null) {
            primaryCache.setClassLoader(classLoader);
        }
        if (secondaryCache != null) {
            secondaryCache.setClassLoader(classLoader);
        }
    }

    /**
     * The parameter shadows the field. The monitor event follows the secondary's concrete type:
     * FileCache goes to file-cache metrics and EngineCache to SQLite metrics. Any other type, a
     * null secondary or a null monitor reports nothing.
     */
    private void reportReadMetrics(IAVFSCache secondaryCache, boolean success, boolean hitMemory, long memoryTime, long diskTime) {
        AVFSSDKAppMonitor appMonitor = AVFSAdapterManager.getInstance().getMonitor();
        if (appMonitor != null && secondaryCache != null) {
            if (secondaryCache instanceof FileCache) {
                appMonitor.readFileCacheForModule(moduleName, success, hitMemory, memoryTime, diskTime);
                AVFSLogger.debug("AlivfsSDK", "[CacheRead]", " read file cache for module ", moduleName, " success ? ", success,
                        "hitMemory: ", hitMemory, "memTime: ", memoryTime, "diskTime", diskTime);
            } else if (secondaryCache instanceof EngineCache) {
                appMonitor.readSQLiteCacheForModule(moduleName, success, hitMemory, memoryTime, diskTime);
                AVFSLogger.debug("AlivfsSDK", "[CacheRead]", " read sqlite cache for module ", moduleName, " success ? ", success,
                        "hitMemory: ", hitMemory, "memTime: ", memoryTime, "diskTime", diskTime);
            }
        }
    }

    /**
     * Same dispatch by secondary type as reportReadMetrics, without hitMemory, because a write has
     * no memory hit to record.
     */
    private void reportWriteMetrics(IAVFSCache secondaryCache, boolean success, long memoryTime, long diskTime) {
        AVFSSDKAppMonitor appMonitor = AVFSAdapterManager.getInstance().getMonitor();
        if (appMonitor != null && secondaryCache != null) {
            if (secondaryCache instanceof FileCache) {
                AVFSLogger.debug("AlivfsSDK", "[CacheWrite]", " write file cache for module ", moduleName, " success ? ", success, "memTime: ", memoryTime, "diskTime", diskTime);
                appMonitor.writeFileCacheForModule(moduleName, success, memoryTime, diskTime);
            } else if (secondaryCache instanceof EngineCache) {
                appMonitor.writeSQLiteCacheForModule(moduleName, success, memoryTime, diskTime);
                AVFSLogger.debug("AlivfsSDK", "[CacheWrite]", " write sqlite cache for module ", moduleName, " success ? ", success, "memTime: ", memoryTime, "diskTime", diskTime);
            }
        }
    }
}

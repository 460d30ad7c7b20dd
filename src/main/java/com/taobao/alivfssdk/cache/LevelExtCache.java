/*
 * Combines an upper and a lower IAVFSExtCache into one two-level cache, and either level may be
 * null. Reads try the upper level first. A hit found only in the lower level is copied up unless
 * writeToLowerOnly is set. Objects are copied directly, and streams through a StreamCopyTask.
 * Writes go only to the lower level when writeToLowerOnly is set; otherwise they go to the upper
 * level first and stop if it fails. Timings of each level go to the app monitor through
 * reportReadStats and reportWriteStats, and only when the lower level is an EvictingFileCache.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.AVFSSDKAppMonitor;
import com.taobao.alivfssdk.cache.impl.filecache.EvictingFileCache;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class LevelExtCache extends AbstractModuleCache {

    final IAVFSExtCache upperLevel;
    final IAVFSExtCache lowerLevel;
    /**
     * When true, writes skip the upper level and lower-level read hits are not promoted;
     * evictValueForKey only acts in this mode.
     */
    private final boolean writeToLowerOnly;
    public LevelExtCache(String moduleName, IAVFSExtCache upperLevel, IAVFSExtCache lowerLevel) {
        // Defaults to writing both levels and promoting lower hits upward.
        this(moduleName, false, upperLevel, lowerLevel);
    }

    public LevelExtCache(String moduleName,
                         boolean writeToLowerOnly,
                         IAVFSExtCache upperLevel,
                         IAVFSExtCache lowerLevel) {
        super(moduleName);
        this.upperLevel = upperLevel;
        this.lowerLevel = lowerLevel;
        this.writeToLowerOnly = writeToLowerOnly;
    }
    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#containObjectForKey(java.lang.String, java.lang.String)
     */
    @Override
    public boolean containObjectForKey(@NonNull String key, @NonNull String subKey) {
        boolean result = false;
        // An empty key or subKey returns false without asking either level.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            if (upperLevel != null) {
                result = upperLevel.containObjectForKey(key, subKey);
                // An upper hit short-circuits; the lower level is asked only on an upper miss, and
                // its answer becomes the result.
                if (result) { return result; }
            }

            if (lowerLevel != null) {
                result = lowerLevel.containObjectForKey(key, subKey);
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#objectForKey(java.lang.String, java.lang.String)
     */
    @Nullable
    @Override
    public Object objectForKey(String key, @NonNull String subKey) {
        long startTime = 0;
        boolean readFromUpper = false;
        long upperLevelTime = 0;
        long lowerLevelTime = 0;

        Object object = null;
        // An empty key or subKey returns null without touching either level or reporting stats.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            startTime = System.currentTimeMillis();

            if (upperLevel != null) {
                object = upperLevel.objectForKey(key, subKey);
                // Set only from the upper lookup, so a value found in the lower level reports
                // readFromUpper as false.
                readFromUpper = object != null;
                upperLevelTime = System.currentTimeMillis() - startTime;
            }

            if (object == null && lowerLevel != null) {
                startTime = System.currentTimeMillis();
                object = lowerLevel.objectForKey(key, subKey);
                lowerLevelTime = System.currentTimeMillis() - startTime;
                // Promotes a lower hit into the upper level with the default cacheType, so the
                // next read of this pair is served from the upper level.
                if (object != null && !writeToLowerOnly && upperLevel != null) {
                    upperLevel.setObjectForKey(key, subKey, object);
                }
            }

            // Stats are reported only when the pair is present after the read; a full miss on both
            // levels reports nothing. For example, an upper miss taking 2 ms and a lower hit
            // taking 15 ms reports success true, readFromUpper false, 2 and 15.
            if (containObjectForKey(key, subKey)) {
                reportReadStats(lowerLevel, object != null, readFromUpper, upperLevelTime, lowerLevelTime);
            }
        }

        return object;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String key, @NonNull String subKey) {
        // Mirrors objectForKey, but a lower-level hit is promoted asynchronously instead of
        // inline.
        InputStream stream = null;
        boolean readFromUpper = false;
        long upperLevelTime = 0;
        long lowerLevelTime = 0;
        long startTime = 0;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            startTime = System.currentTimeMillis();
            if (upperLevel != null) {
                stream = upperLevel.inputStreamForKey(key, subKey);
                readFromUpper = stream != null;
                upperLevelTime = System.currentTimeMillis() - startTime;
            }

            if (stream == null && lowerLevel != null) {
                startTime = System.currentTimeMillis();
                stream = lowerLevel.inputStreamForKey(key, subKey);
                lowerLevelTime = System.currentTimeMillis() - startTime;
                if (stream != null && !writeToLowerOnly && upperLevel != null) {
                    // The stream being returned belongs to the caller, so the copy task opens its
                    // own stream from the lower level and writes that one upward on a worker
                    // thread.
                    new StreamCopyTask(this, key, subKey).execute();
                }
            }
            if (containObjectForKey(key, subKey)) {
                reportReadStats(lowerLevel, stream != null, readFromUpper, upperLevelTime, lowerLevelTime);
            }
        }

        return stream;
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setObjectForKey(java.lang.String, java.lang.String, java.lang.Object, int)
     */
    @Override
    public boolean setObjectForKey(String key, @NonNull String subKey, Object object, int cacheType) {
        boolean result = false;
        long startTime = 0;
        long upperLevelTime = 0;
        long lowerLevelTime = 0;

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            startTime = System.currentTimeMillis();
            // In this mode the upper level is never written and upperLevelTime stays 0 in the
            // report.
            if (writeToLowerOnly) {
                if (lowerLevel != null) {
                    result = lowerLevel.setObjectForKey(key, subKey, object, cacheType);
                    lowerLevelTime = System.currentTimeMillis() - startTime;
                }
            } else {
                if (upperLevel != null) {
                    result = upperLevel.setObjectForKey(key, subKey, object, cacheType);
                    upperLevelTime = System.currentTimeMillis() - startTime;
                    // A failed upper write returns false before the lower level is tried and
                    // before any stats are reported.
                    if (!result) {
                        return result;
                    }
                }

                if (lowerLevel != null) {
                    startTime = System.currentTimeMillis();
                    result = lowerLevel.setObjectForKey(key, subKey, object, cacheType);
                    lowerLevelTime = System.currentTimeMillis() - startTime;
                }
            }

            // Reported even when both levels are null, in which case result is false and both
            // times are 0, though the EvictingFileCache check in reportWriteStats drops it when
            // there is no lower level.
            reportWriteStats(lowerLevel, result, upperLevelTime, lowerLevelTime);

        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setStreamForKey(java.lang.String, java.lang.String, java.io.InputStream, int, java.lang.String)
     */
    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull String subKey, @NonNull InputStream stream,
            int cacheType, String callbackKey) {
        boolean result = false;
        long startTime = 0;
        long upperLevelTime = 0;
        long lowerLevelTime = 0;

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            startTime = System.currentTimeMillis();

            //重置inputStream
            if (!(stream instanceof ByteArrayInputStream)) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = stream.read(buf)) != -1) {
                        byteArrayOutputStream.write(buf, 0, len);
                    }
                    stream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                } catch (Exception e) {
                    // A read failure while buffering returns false with no stats reported; the
                    // caller's original stream is not closed here.
                    return result;
                }
            }

            try {
                if (writeToLowerOnly) {
                    if (lowerLevel != null) {
                        result = lowerLevel.setStreamForKey(key, subKey, stream, cacheType,
                                callbackKey);
                        lowerLevelTime = System.currentTimeMillis() - startTime;
                    }
                } else {
                    if (upperLevel != null) {
                        result = upperLevel.setStreamForKey(key, subKey, stream, cacheType,
                                callbackKey);
                        upperLevelTime = System.currentTimeMillis() - startTime;
                        // Rewinds the in-memory stream so the lower level reads the same bytes
                        // from the start, which works because every stream reaching this point is
                        // a ByteArrayInputStream.
                        stream.reset();
                        if (!result) {
                            return result;
                        }
                    }

                    if (lowerLevel != null) {
                        startTime = System.currentTimeMillis();
                        // The lower level is called without the callbackKey, while the upper level
                        // gets it.
                        result = lowerLevel.setStreamForKey(key, subKey, stream, cacheType);
                        lowerLevelTime = System.currentTimeMillis() - startTime;
                    }
                }
            } catch (Exception e) {
                AVFSLogger.debug("AVFSExtLevelCache", "Error setStreamForKey: ", key, subKey);
                // Any exception from either level, or from reset, returns false and skips the
                // stats report.
                return false;
            }

            reportWriteStats(lowerLevel, result, upperLevelTime, lowerLevelTime);

        }

        return result;
    }

    @Override
    public ArrayList<String> extendsKeysForKey(String key) {
        ArrayList<String> result = null;
        // Extended keys come only from the lower level; the result is null when the key is empty
        // or there is no lower level.
        if (!TextUtils.isEmpty(key) && lowerLevel != null) {
            result = lowerLevel.extendsKeysForKey(key);
        }
        return result;
    }

    @Override
    public long lengthForKey(String key, String subkey) {
        // An empty key or subkey gives 0, while -1 is kept only when a valid pair finds no level
        // to ask.
        long result = -1;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subkey)) {
            if (upperLevel != null) {
                result = upperLevel.lengthForKey(key, subkey);
                // Only a positive upper length is trusted; for example, an upper result of 0 falls
                // through, and the lower level's answer replaces it when a lower level exists.
                if (result > 0) { return result; }
            }

            if (lowerLevel != null) {
                result = lowerLevel.lengthForKey(key, subkey);
            }
        } else {
            result = 0;
        }

        return result;

    }

    @Override
    public void evictValueForKey(String key, String subKey) {
        // Acts only in writeToLowerOnly mode and needs both levels: it copies the lower level's
        // stream for the pair into the upper level and closes that stream whether or not the copy
        // happened.
        if (writeToLowerOnly) {
            if (upperLevel != null && lowerLevel != null) {
                InputStream stream = lowerLevel.inputStreamForKey(key, subKey);
                if (stream != null) { upperLevel.setStreamForKey(key, subKey, stream); }
                //关闭资源
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void trimMemoryCache(int level) {
        // Each non-null level is trimmed with the same level value; the upper level's trim does
        // not prevent the lower level's.
        if (upperLevel != null) {
            upperLevel.trimMemoryCache(level);
        }

        if (lowerLevel != null) {
            lowerLevel.trimMemoryCache(level);
        }
    }

    @Override
    public boolean removeObjectForKey(String key, @NonNull String subKey) {
        // Starts true, so an empty key or subKey, or having no levels, reports success without
        // removing anything.
        boolean result = true;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            if (upperLevel != null) {
                result = upperLevel.removeObjectForKey(key, subKey);
                // A failed upper removal returns false without touching the lower level.
                if (!result) { return result; }
            }

            if (lowerLevel != null) {
                result = lowerLevel.removeObjectForKey(key, subKey);
            }
        }

        return result;
    }

    @Override
    public boolean removeAllObject() {
        // Starts false, so with no levels the result is false; an upper failure also skips the
        // lower level.
        boolean result = false;
        if (upperLevel != null) {
            result = upperLevel.removeAllObject();
            if (!result) { return result; }
        }

        if (lowerLevel != null) {
            result = lowerLevel.removeAllObject();
        }
        return result;
    }

    @Override
    public void clearMemCache() {
        if (upperLevel != null) {
            // Empties only the upper level through removeAllObject; the lower level is untouched
            // and the result is ignored.
            upperLevel.removeAllObject();
        }
    }


    /**
     * Callers pass lowerLevel as lowerCache, so nothing is reported unless a monitor is registered
     * and the lower level is an EvictingFileCache.
     */
    private void reportReadStats(IAVFSExtCache lowerCache, boolean success, boolean readFromUpper, long upperTime, long lowerTime) {
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null && lowerCache != null && (lowerCache instanceof EvictingFileCache)) {
            monitor.readLevelFileCacheForModule(moduleName, success, readFromUpper, upperTime, lowerTime);
            AVFSLogger.debug("AlivfsSDK", "[CacheRead]", " read level file cache for module ", moduleName, " success ? ", Boolean.valueOf(success), "hitMemory: " , Boolean.valueOf(readFromUpper), "memTime: ", Long.valueOf(upperTime), "diskTime", Long.valueOf(lowerTime));
        }
    }

    /**
     * Same gate as reportReadStats; success is the result of the last level written.
     */
    private void reportWriteStats(IAVFSExtCache lowerCache, boolean success, long upperTime, long lowerTime) {
        AVFSSDKAppMonitor monitor = AVFSAdapterManager.getInstance().getMonitor();
        if (monitor != null && lowerCache != null && (lowerCache instanceof EvictingFileCache)) {
            monitor.writeLevelFileCacheForModule(moduleName, success, upperTime, lowerTime);
            AVFSLogger.debug("AlivfsSDK", "[CacheWrite]", " write level file cache for module ",  moduleName, " success ? ", Boolean.valueOf(success), "memTime: ", Long.valueOf(upperTime), "diskTime", Long.valueOf(lowerTime));
        }
    }


    @Override
    public void setClassLoader(ClassLoader classLoader) {
        // Forwards the loader to both levels but does not record it in the inherited classLoader
        // field or pass it to storage.
        if (upperLevel != null) {
            upperLevel.setClassLoader(classLoader);
        }

        if (lowerLevel != null) {
            lowerLevel.setClassLoader(classLoader);
        }
    }
}

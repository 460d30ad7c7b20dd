package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * A cache addressed by two keys: one key groups any number of extKey entries, and
 * extendsKeysForKey lists the extKeys under a key. AVFSCacheModule hands out an instance through
 * getLevelFileCache.
 */
public interface IAVFSExtCache {

    /**
     * Receives the outcome of an asynchronous object store. Both keys are echoed back, so one
     * callback can serve several requests.
     */
    public interface OnObjectSetCallback {
        public void onObjectSetCallback(@NonNull String key, @NonNull String extKey, boolean success);
    }

    /**
     * The value is declared nullable, so check it before use.
     */
    public interface OnObjectGetCallback {
        public void onObjectGetCallback(@NonNull String key, @NonNull String extKey, @Nullable Object value);
    }

    /**
     * Reports the result of removing the entry for one key and extKey pair.
     */
    public interface OnObjectRemoveCallback {
        public void onObjectRemoveCallback(@NonNull String key, @NonNull String extKey, boolean success);
    }

    /**
     * Reports only success or failure of clearing the whole cache, so no keys are passed.
     */
    public interface OnAllObjectRemoveCallback {
        public void onAllObjectRemoveCallback(boolean success);
    }

    /**
     * Answers an asynchronous containment check for one key and extKey pair.
     */
    public interface OnObjectContainedCallback {
        public void onObjectContainedCallback(@NonNull String key, @NonNull String extKey, boolean defContained);

    }

    /**
     * Called after an asynchronous stream store. Unlike the object callbacks, it carries no
     * success flag.
     */
    public interface OnStreamSetCallback {
        public void onStreamSetCallback(@NonNull String key, @NonNull String extKey);
    }

    /**
     * Delivers the stored stream for one key pair. The stream is null when the pair is absent.
     */
    public interface OnStreamGetCallback {
        public void onStreamGetCallback(@NonNull String key, @NonNull String extKey, @Nullable InputStream stream);
    }

    /**
     * AVFSCacheModule calls this on every getLevelFileCache call, not only when the cache is first
     * built.
     */
    public void setClassLoader(ClassLoader classLoader);

    /**
     * set data in cache
     */
    @Nullable
    boolean setObjectForKey(@NonNull String key, @NonNull String extKey, Object value);

    /**
     * set data in cache with setting priority
     */
    @Nullable
    boolean setObjectForKey(@NonNull String key, @NonNull String extKey, Object value, int settingPriority);

    /**
     * asynchronously set data in cache and report the result to the callback
     */
    void setObjectForKey(@NonNull String key, @NonNull String extKey, Object value, OnObjectSetCallback callback);

    /**
     * asynchronously set data in cache with setting priority and report the result to the callback
     */
    void setObjectForKey(@NonNull String key, @NonNull String extKey, Object value, int settingPriority,
            OnObjectSetCallback callback);

    /**
     * get data from cache
     */
    @Nullable
    Object objectForKey(@NonNull String key, @NonNull String extKey);

    /**
     * asynchronously get data from cache and report it to the callback
     */
    void objectForKey(@NonNull String key, @NonNull String extKey, OnObjectGetCallback callback);

    /**
     * check whether the cache contains data for key and extKey
     */
    boolean containObjectForKey(@NonNull String key, @NonNull String extKey);

    /**
     * asynchronously check whether the cache contains data and report it to the callback
     */
    void containObjectForKey(@NonNull String key, @NonNull String extKey, OnObjectContainedCallback callback);

    /**
     * delete data stored with extKey
     */
    boolean removeObjectForKey(@NonNull String key, @NonNull String extKey);

    /**
     * asynchronously delete data stored with extKey and report the result to the callback
     */
    void removeObjectForKey(@NonNull String key, @NonNull String extKey, OnObjectRemoveCallback callback);

    /**
     * delete cached data
     */
    boolean removeAllObject();

    /**
     * asynchronously delete cached data and report the result to the callback
     */
    void removeAllObject(OnAllObjectRemoveCallback callback);

    /**
     * get the data size stored with extKey.
     */
    long lengthForKey(String key, String extKey);

    /**
     * evict the value for single extKey
     */
    void evictValueForKey(String key, String extKey);

    /**
     * get all extKeys stored for key
     */
    ArrayList<String> extendsKeysForKey(String key);

    /**
     * store a binary stream with setting priority
     */
    @Nullable
    boolean setStreamForKey(@NonNull String key, @NonNull String extKey, @NonNull InputStream stream,
            int settingPriority);

    /**
     * store a binary stream
     */
    @Nullable
    boolean setStreamForKey(@NonNull String key, @NonNull String extKey, @NonNull InputStream stream);

    /**
     * store a binary stream with setting priority and notify the OnStreamSetCallback
     */
    void setStreamForKey(@NonNull String key, @NonNull String extKey, @NonNull InputStream stream,
            int settingPriority, OnStreamSetCallback callback);

    /**
     * store a binary stream and notify the OnStreamSetCallback
     */
    void setStreamForKey(@NonNull String key, @NonNull String extKey, @NonNull InputStream stream,
            OnStreamSetCallback callback);

    /**
     * cache stream and set the String AppVersion to the cached stream
     */
    boolean setStreamForKey(@NonNull String key, @NonNull String extKey,
            @NonNull InputStream stream, int settingPriority, String appVersion);

    /**
     * get stream
     */
    @Nullable
    InputStream inputStreamForKey(@NonNull String key, @NonNull String extKey);

    /**
     * get stream with OnStreamGetCallback
     */
    void inputStreamForKey(@NonNull String key, @NonNull String extKey, OnStreamGetCallback callback);

    /**
     * Clear memory caching
     */
    void clearMemCache();


    /**
     * @param level The value is {@link android.content.ComponentCallbacks2#onTrimMemory(int)}
     */
    void trimMemoryCache(final int level);

}

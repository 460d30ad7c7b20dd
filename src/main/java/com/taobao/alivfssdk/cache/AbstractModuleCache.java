/*
 * Gives each cache module an asynchronous front end over the synchronous operations that
 * subclasses implement, and requires a non-empty module name. Each callback-taking method creates
 * a new AsyncTask that holds this cache and the call's arguments, and starts it. That task calls
 * the matching synchronous method and passes the result to the callback from doInBackground, so
 * callbacks run on a worker thread. Overloads without a cacheType pass 0. setClassLoader records
 * the loader and also passes it to the storage if one is attached.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.storage.AbstractExtCacheStorage;

import java.io.InputStream;

/**
 * AVFS Cache 接口的默认实现
 * 拥有异步读写能力
 *
 */
public abstract class AbstractModuleCache implements IAVFSExtCache {

    /**
     * Checked as non-empty in the constructor; subclasses use it to identify the module, as
     * LevelExtCache does when reporting stats.
     */
    protected String moduleName;
    /**
     * Only assigned by setClassLoader; nothing in this class reads it back.
     */
    protected ClassLoader classLoader;
    /**
     * May stay null; setClassLoader only forwards the loader when a storage is already attached,
     * so a storage assigned later does not get an earlier loader from here.
     */
    public AbstractExtCacheStorage storage;

    protected AbstractModuleCache(String moduleName) {
        // TextUtils.isEmpty covers both null and "", so either value aborts construction.
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Module Name cannot be null!");
        }

        this.moduleName = moduleName;
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#containObjectForKey(java.lang.String, java.lang.String, com.taobao.alivfssdk.cache.IAVFSExtCache.OnObjectContainedCallback)
     */
    @Override
    public void containObjectForKey(@NonNull String key, @NonNull String subKey, OnObjectContainedCallback callback) {
        // Returns at once; the callback is invoked on the task's worker thread with the
        // synchronous containObjectForKey result, and it is called without a null check, so a null
        // callback fails inside the task.
        new ContainExtObjectTask(this, callback, key, subKey).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#objectForKey(java.lang.String, java.lang.String, com.taobao.alivfssdk.cache.IAVFSExtCache.OnObjectGetCallback)
     */
    @Override
    public void objectForKey(@NonNull String key, @NonNull String subKey, OnObjectGetCallback callback) {
        // The looked-up object, possibly null, reaches the callback from the background thread,
        // not the caller's thread.
        new GetExtObjectTask(this, callback, key, subKey).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setObjectForKey(java.lang.String, java.lang.String, java.lang.Object)
     */
    @Override
    public boolean setObjectForKey(@NonNull String key, @NonNull String subKey, Object object) {
        // Uses cacheType 0 and returns the synchronous result of the four-argument overload that
        // subclasses implement.
        return setObjectForKey(key, subKey, object, 0);
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setObjectForKey(java.lang.String, java.lang.String, java.lang.Object, com.taobao.alivfssdk.cache.IAVFSExtCache.OnObjectSetCallback)
     */
    @Override
    public void setObjectForKey(@NonNull String key, @NonNull String subKey, Object object, OnObjectSetCallback callback) {
        // Adds cacheType 0 and hands off to the overload that starts a SetExtObjectTask.
        setObjectForKey(key, subKey, object, 0, callback);
    }

    @Override
    public void setObjectForKey(@NonNull String key, @NonNull String subKey, Object object, int cacheType, OnObjectSetCallback callback) {
        // The task later calls the synchronous four-argument setObjectForKey with this cacheType
        // and reports its boolean to the callback.
        new SetExtObjectTask(this, callback, key, subKey, object, cacheType).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#removeObjectForKey(java.lang.String, java.lang.String, com.taobao.alivfssdk.cache.IAVFSExtCache.OnObjectRemoveCallback)
     */
    @Override
    public void removeObjectForKey(@NonNull String key, @NonNull String subKey, OnObjectRemoveCallback callback) {
        // One task per call; the callback receives key, subKey and whether the synchronous removal
        // succeeded.
        new RemoveExtObjectTask(this, callback, key, subKey).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#removeAllObject(com.taobao.alivfssdk.cache.IAVFSExtCache.OnAllObjectRemoveCallback)
     */
    @Override
    public void removeAllObject(OnAllObjectRemoveCallback callback) {
        // The callback gets only the boolean from the synchronous removeAllObject.
        new RemoveAllTask(this, callback).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#clearMemCache()
     */
    @Override
    public void clearMemCache() {
        //to be overrided
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#inputStreamForKey(java.lang.String, java.lang.String, com.taobao.alivfssdk.cache.IAVFSExtCache.OnStreamGetCallback)
     */
    @Override
    public void inputStreamForKey(@NonNull String key, @NonNull String subKey, OnStreamGetCallback callback) {
        // The stream reaches the callback on a worker thread, so reading and closing it is the
        // callback's job.
        new GetExtStreamTask(this, callback, key, subKey).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setStreamForKey(java.lang.String, java.lang.String, java.io.InputStream)
     */
    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull String subKey, @NonNull InputStream stream) {
        // Synchronous write with cacheType 0.
        return setStreamForKey(key, subKey, stream, 0);
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setStreamForKey(java.lang.String, java.lang.String, java.io.InputStream, int)
     */
    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull String subKey, @NonNull InputStream stream, int cacheType) {
        // The (String) cast selects the overload taking a callbackKey string rather than the one
        // taking an OnStreamSetCallback, since a bare null would match both.
        return setStreamForKey(key, subKey, stream, cacheType, (String) null);
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setStreamForKey(java.lang.String, java.lang.String, java.io.InputStream, com.taobao.alivfssdk.cache.IAVFSExtCache.OnStreamSetCallback)
     */
    @Override
    public void setStreamForKey(@NonNull String key, @NonNull String subKey, @NonNull InputStream stream, OnStreamSetCallback callback) {
        // Adds cacheType 0 before starting the asynchronous stream write.
        setStreamForKey(key, subKey, stream, 0, callback);
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setStreamForKey(java.lang.String, java.lang.String, java.io.InputStream, int, com.taobao.alivfssdk.cache.IAVFSExtCache.OnStreamSetCallback)
     */
    @Override
    public void setStreamForKey(@NonNull String key, @NonNull String subKey, @NonNull InputStream stream, int cacheType, OnStreamSetCallback callback) {
        // The stream is read later on the task's thread, so the caller must not consume or close
        // it before the task runs.
        new SetExtStreamTask(this, callback, key, subKey, stream, cacheType).execute();
    }

    /* (non-Javadoc)
     * @see com.taobao.alivfssdk.cache.IAVFSExtCache#setClassLoader(java.lang.ClassLoader)
     */
    @Override
    public void setClassLoader(ClassLoader classLoader) {
        // Stored even when no storage is attached yet.
        this.classLoader = classLoader;
        if (storage != null) {
            storage.setClassLoader(classLoader);
        }
    }

}

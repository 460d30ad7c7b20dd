package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;

import java.io.InputStream;

/**
 * Key-value cache over an index of T items. AVFSBaseCacheStorage writes the data first and adds
 * the index item last.
 */
public interface IAVFSCacheStorage<T extends IndexItem> extends IAVFSCacheStorageIndex<T>{


    /**
     * check whether the object exist
     *
     * @param key
     * @return
     */
    boolean containObjectForKey(@NonNull String key) throws Exception;

    /**
     * get value by key
     *
     * @param key
     * @return
     */
    Object objectForKey(@NonNull String key) throws Exception;


    /**
     * get length of file by key
     *
     * @param key
     * @return
     */
    long lengthForKey(String key) throws Exception;

    /**
     * get stream by key
     *
     * @param key
     * @return
     */
    InputStream inputStreamForKey(@NonNull String key) throws Exception;

    /**
     * set object by key
     *
     * @param key
     * @param value
     * @param flags
     * @return
     */
    boolean setObjectForKey(@NonNull String key, Object value, int flags) throws Exception;

    /**
     * set spec stream by key
     *
     * @param key
     * @param value
     * @param flags
     * @return
     */
    boolean setStreamForKey(@NonNull String key, InputStream value, int flags) throws Exception;


    /**
     * remove value by key
     *
     * @param key
     * @return
     */
    boolean removeObjectForKey(@NonNull String key) throws Exception;


    /**
     * remove all value
     *
     * @return
     */
    boolean removeAllObject() throws Exception;

    /**
     * Passed to deserialization when objects are read back.
     */
    void setClassLoader(ClassLoader classLoader);


}

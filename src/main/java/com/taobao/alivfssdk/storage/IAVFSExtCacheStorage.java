package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Like IAVFSCacheStorage, but entries are addressed by group and key. A group holds several keys,
 * which extendsKeysForKey lists.
 */
public interface IAVFSExtCacheStorage<T extends IndexItem> extends IAVFSExtCacheStorageIndex<T>{

    /**
     * 判断是否包含某个对象
     *
     * @param group
     * @param key
     * @return
     */
    boolean containObjectForKey(@NonNull String group, @NonNull String key) throws Exception;

    /**
     * 获取单个对象
     *
     * @param group
     * @param key
     * @return
     */
    Object objectForKey(@NonNull String group, @NonNull String key) throws Exception;

    /**
     * Stream for the entry stored under the given group and key.
     */
    InputStream inputStreamForKey(@NonNull String group, @NonNull String key) throws Exception;

    /**
     * get length of file by group and key
     *
     * @param group
     * @param key
     * @return
     */
    long lengthForKey(String group,String key);

    /**
     * 获取某个分组下的所有key
     *
     * @param group
     * @return
     */
    ArrayList<String> extendsKeysForKey(String group) throws Exception;

    /**
     * 保存单个对象
     *
     * @param group
     * @param key
     * @param value
     * @param flags
     * @return
     */
    boolean setObjectForKey(@NonNull String group, @NonNull String key, Object value, int flags) throws Exception;


    /**
     * 保存单个Stream
     *
     * @param group
     * @param key
     * @param value
     * @param flags
     * @return
     */
    boolean setStreamForKey(@NonNull String group, @NonNull String key, InputStream value, int flags) throws Exception;


    /**
     * Same as the overload above, with an extra mime string for the stored stream.
     */
    boolean setStreamForKey(@NonNull String group, @NonNull String key, InputStream value, int flags,String mime) throws Exception;


    /**
     * 删除对应key的值
     *
     * @param group
     * @param key
     * @return
     */
    boolean removeObjectForKey(@NonNull String group, @NonNull String key) throws Exception;

    /**
     * 删除所有的值
     *
     * @return
     */
    boolean removeAllObject() throws Exception;

    /**
     * Passed to deserialization when objects are read back.
     */
    void setClassLoader(ClassLoader classLoader);

}

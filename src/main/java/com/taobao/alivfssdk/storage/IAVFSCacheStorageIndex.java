package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;

/**
 * Index of one item per key. Presence in this index is what containObjectForKey reports.
 */
public interface IAVFSCacheStorageIndex<T extends IndexItem> {

    /**
     * 生成对应key的索引项
     *
     * @param key
     * @param value
     * @param flags
     */
    T generateItemIndexForKey(@NonNull String key, Object value, int flags) throws Exception;


    /**
     * 根据key获取IndexItem元素
     *
     * @param key
     * @return
     */
    T getIndexItemForKey(@NonNull String key) throws Exception;

    /**
     * 添加IndexItem元素
     *
     * @param indexItem
     * @return
     */
    boolean addIndexItem(@NonNull T indexItem) throws Exception;


    /**
     * 删除对应key的值
     *
     * @param key
     * @return
     */
    boolean removeIndexItemForKey(@NonNull String key) throws Exception;

    /**
     * 删除索引列表上的所有连接
     *
     * @return
     */
    boolean removeAllIndexItems() throws Exception;
}

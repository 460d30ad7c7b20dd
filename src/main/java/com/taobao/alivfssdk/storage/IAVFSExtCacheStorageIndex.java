package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;

/**
 * Index keyed by group and key. Unlike the single-key index, generateItemIndexForKey declares no
 * checked exception and also takes metaInfo.
 */
public interface IAVFSExtCacheStorageIndex<T extends IndexItem> {

    /**
     * 生成Index
     *
     * @param group
     * @param key
     */
    T generateItemIndexForKey(@NonNull String group, @NonNull String key, Object value, int flags, String metaInfo);

    /**
     * 根据key获取IndexItem元素
     *
     * @param group
     * @param key
     * @return
     */
    T getIndexItemForKey(@NonNull String group, @NonNull String key) throws Exception;

    /**
     * 添加IndexItem元素到索引中
     *
     * @param indexItem
     * @return
     */
    boolean addIndexItem(@NonNull T indexItem) throws Exception;

    /**
     * 删除对应key的值
     *
     * @param group
     * @param key
     * @return
     */
    boolean removeIndexItemForKey(@NonNull String group, @NonNull String key) throws Exception;


    /**
     * 删除索引列表上的所有连接
     *
     * @return
     */
    boolean removeAllIndexItems() throws Exception;
}

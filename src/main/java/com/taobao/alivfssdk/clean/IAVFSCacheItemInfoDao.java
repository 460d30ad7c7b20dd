package com.taobao.alivfssdk.clean;

/**
 * Items are identified by key, extend key and source together.
 */
public interface IAVFSCacheItemInfoDao {
    /**
     * 通过key查询到item
     *
     * @return 查询到的item，没找到则返回null
     */
    AVFSCacheItemInfo get(AVFSCacheItemInfo info) throws Exception;

    /**
     * 通过key/source查询到item
     *
     * @return 查询到的item，没找到则返回null
     */
    AVFSCacheItemInfo get(String key, String extend_key, int source) throws Exception;


    /**
     * 获取过期的所有项
     *
     * @param expireTime 过期时间点
     * @return 过期项
     */
    AVFSCacheItemInfo[] getExpireItems(long expireTime) throws Exception;

    /**
     * 插入一条item
     *
     * @param info 要插入的item
     */
    AVFSCacheItemInfo insert(AVFSCacheItemInfo info) throws Exception;

    /**
     * 更新一条item
     *
     * @param info 新的内容
     */
    AVFSCacheItemInfo update(AVFSCacheItemInfo info) throws Exception;


    /**
     * 删除一个item
     *
     * @param info 要删除的item
     */
    int delete(AVFSCacheItemInfo info) throws Exception;

    /**
     * 清空所有元数据
     */
    int deleteAll() throws Exception;

    /**
     * 删除一个item
     *
     * @param key        要删除文件的key
     * @param extend_key 要删除文件标示
     * @param source     要删除文件来源
     */
    int delete(String key, String extend_key, int source) throws Exception;
}

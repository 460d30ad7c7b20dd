/*
 * Access to stored SubscribeDO records by data source and user, reporting through DbProcessResult.
 */
package com.taobao.acds.database;

import com.taobao.acds.domain.SubscribeDO;

import java.util.List;

/**
 * Storage of the data-source subscriptions per user.
 */
public interface ISqliteSubscribeManager {
    DbProcessResult<SubscribeDO> queryDO(String dsName, String userId);

    DbProcessResult insertUpdateDO(SubscribeDO subscribeDO);

    /**
     * Returns SQL text for a SubscribeDO instead of a result.
     */
    String getUpdateSql(SubscribeDO subscribeDO);

    DbProcessResult<List<SubscribeDO>> queryDOList(String userId);

    /**
     * clearDataSource and delete both take only dsName, with no user.
     */
    DbProcessResult clearDataSource(String dsName);

    DbProcessResult delete(String dsName);
}

/*
 * Data-access interface for ConfigDO records, selected by dsName, with each call reporting through
 * DbProcessResult.
 */
package com.taobao.acds.database.dao.config;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;

import java.util.List;

/**
 * Access to the stored data-source configurations.
 */
public interface ConfigDAO {
    DbProcessResult<List<ConfigDO>> findAll();

    DbProcessResult<ConfigDO> select(String dsName);

    DbProcessResult insert(ConfigDO configDO);

    DbProcessResult update(ConfigDO configDO);

    /**
     * Listed alongside insert and update, and like them it takes a whole ConfigDO.
     */
    DbProcessResult insertOrUpdate(ConfigDO configDO);

    DbProcessResult delete(ConfigDO configDO);
}

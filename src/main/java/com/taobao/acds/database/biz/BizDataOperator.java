/*
 * Applies single-record insert, update, delete and query requests from a DataItem to a
 * SQLite-backed data manager, and resets a data source's sync status through the status manager.
 * Each record operation finds the Schema for the item's data source, parses item.value as a JSON
 * object, adds the item's acds_v under the "acds_v" key, and passes the object and schema to the
 * matching ISqliteDataManager call. A missing schema gives code -102 without touching the store.
 * Any Throwable along the way is logged and turned into SqliteResult.FAIL, so callers get a result
 * instead of an exception.
 */
package com.taobao.acds.database.biz;

import com.taobao.acds.database.store.DataStore;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.manager.SchemaManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;

public class BizDataOperator implements DataStore {

    /**
     * Receives the parsed JSON objects; each record operation ends in one call on it.
     */
    private ISqliteDataManager dataManager;
    /**
     * Only cleanStatus uses this; the record operations never change sync status.
     */
    private StatusManager      statusManager;

    public BizDataOperator(ISqliteDataManager dataManager, StatusManager statusManager) {
        this.dataManager = dataManager;
        this.statusManager = statusManager;
    }

    /**
     * 更新数据
     */
    public SqliteResult updateData(DataItem item) {
        SqliteResult result;
        try {
            // The schema is keyed by the dsName stored in the config, not by item.dsName. A null
            // config makes the next line throw, which the catch below turns into FAIL.
            DbProcessResult<ConfigDO> dbProcessResult = AcdsManager.getInstance().configDao.getConfig(item.dsName);
            ConfigDO config=dbProcessResult.data ; 
            // 初始化Schame信息
            Schema schema = SchemaManager.instance().getSchema(config.dsName);
            if (schema == null) {
                result = new SqliteResult(-102, "", "schema is null,dsName:"
                                                                              + item.dsName);
            } else {
                JSONObject jdbcItem = JSON.parseObject(item.value);
                // Written after parsing, so it replaces any acds_v already present in item.value,
                // and the store receives the item's version alongside its fields.
                jdbcItem.put("acds_v", item.acds_v);
                result = dataManager.updateData(item.dsName, schema, jdbcItem);
            }
        } catch (Throwable e) {
            AcdsLogger.error("dataManager", "update exception", e);
            result = SqliteResult.FAIL;
        }
        return result;
    }

    public SqliteResult deleteData(DataItem item) {
        SqliteResult result;
        try {
            DbProcessResult<ConfigDO> dbProcessResult = AcdsManager.getInstance().configDao.getConfig(item.dsName);
            ConfigDO config=dbProcessResult.data ; 
            // 初始化Schame信息
            Schema schema = SchemaManager.instance().getSchema(config.dsName);
            if (schema == null) {
                result = new SqliteResult(-102, "", "schema is null,dsName:"
                                                                              + item.dsName);
            } else {
                JSONObject jdbcItem = JSON.parseObject(item.value);
                jdbcItem.put("acds_v", item.acds_v);
                result = dataManager.deleteData(item.dsName, schema, jdbcItem);
            }
        } catch (Throwable e) {
            AcdsLogger.error("dataManager", "delete exception", e);
            result = SqliteResult.FAIL;
        }
        return result;
    }

    /**
     * 插入数据（每次单条）
     */
    public SqliteResult insertData(DataItem item) {
        SqliteResult result;
        try {
            // Unlike the other record operations, insert skips the config lookup. It resolves the
            // schema straight from item.dsName, using a newly constructed SchemaManager rather
            // than the shared instance.
            SchemaManager schemamanager=new SchemaManager();
            Schema schema = schemamanager.getSchema(item.dsName);
            if (schema == null) {
                result = new SqliteResult(-102, "", "schema is null,dsName:"
                                                                              + item.dsName);

            } else {
                JSONObject jdbcItem = JSON.parseObject(item.value);
                jdbcItem.put("acds_v", item.acds_v);
                result = dataManager.insertData(item.dsName, schema, jdbcItem);
            }
        } catch (Throwable e) {
            AcdsLogger.error("dataManager", "saveData exception", e);
            result = SqliteResult.FAIL;
        }
        return result;
    }

    /**
     * 只重置config的同步状态，不删除业务数据
     */
    public SqliteResult cleanStatus(ConfigDO config, String userId) {
        SqliteResult result;
        try {
            AcdsLogger.debug("dataManager", "cleanOnlyStatus: " + config.dsName
                                                                 + ",userid:" + userId);
            // Only the status row is rewritten, to status 1 with 0L as the second value. userId
            // appears only in the log line, and business rows are left in place.
            statusManager.setStatus(config.dsName, 1, 0L);
            result = SqliteResult.SUCCESS;
        } catch (Throwable e) {
            AcdsLogger.error("dataManager", "clean exception", e);
            result = SqliteResult.FAIL;
        }
        return result;
    }

    /**
     * 查询数据
     */
    public SqliteResult queryData(DataItem item) {
        SqliteResult result;
        try {
            DbProcessResult<ConfigDO> dbProcessResult = AcdsManager.getInstance().configDao.getConfig(item.dsName);
            ConfigDO config=dbProcessResult.data ; 
            // 初始化Schame信息
            Schema schema = SchemaManager.instance().getSchema(config.dsName);
            if (schema == null) {
                result = new SqliteResult(-102, "", "schema is null,dsName:"
                                                                              + item.dsName);
            } else {
                JSONObject jdbcItem = JSON.parseObject(item.value);
                jdbcItem.put("acds_v", item.acds_v);
                // Whatever the data manager returns for the query is passed back unchanged.
                result = dataManager.queryData(item.dsName, schema, jdbcItem);
            }
        } catch (Throwable e) {
            AcdsLogger.error("dataManager", "delete exception", e);
            result = SqliteResult.FAIL;
        }
        return result;
    }
}

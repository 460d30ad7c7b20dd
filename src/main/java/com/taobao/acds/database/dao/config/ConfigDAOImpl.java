/*
 * Stores each ConfigDO as a JSON string keyed by its dsName through an IConfigDbManager, and turns
 * stored JSON back into ConfigDO objects on read. Reads wrap the parsed objects in a
 * DbProcessResult. A stored value that fails to parse gives success=false with an empty list or a
 * null config, while a failed read passes on the manager's code and message. insert and
 * insertOrUpdate both go through saveConfig, and update uses the manager's separate update call.
 * Each write or delete of a null config returns ERROR_ARG without touching the database.
 */
package com.taobao.acds.database.dao.config;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IConfigDbManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ConfigDAOImpl implements ConfigDAO {

    /**
     * Looked up once when the DAO is constructed, so it uses whatever instance the locator holds
     * at that moment.
     */
    private IConfigDbManager                   dbManager        = ServiceLocator.getInstance(IConfigDbManager.class);

    @Override
    public DbProcessResult<List<ConfigDO>> findAll() {
        DbProcessResult processResult = dbManager.readACDSConfiguration();

        DbProcessResult<List<ConfigDO>> result;
        // The stored value is read through toString and parsed as a JSON array, whatever type the
        // manager returned.
        if (processResult.success && processResult.data != null) {
            try {
                result = new DbProcessResult<List<ConfigDO>>(JSON.parseArray(
                    processResult.data.toString(), ConfigDO.class));
            } catch (Throwable e) {
                Log.v("ConfigDAO.findAll", String.format(
                    "read config from db success, parse exception: %s", e.toString()));
                // A parse failure yields an empty list rather than null, with success set to
                // false.
                result = new DbProcessResult<List<ConfigDO>>(new ArrayList<ConfigDO>());
                result.success = false;
            }
        } else {
            Log.v("ConfigDAO.findAll", String.format(
                "read config from db failed, errorcode: %s, msg: %s", processResult.code,
                processResult.msg));
            // The manager's result object is returned as is, so its code, msg and data reach the
            // caller unchanged.
            result = processResult;
        }
        return result;
    }

    @Override
    public DbProcessResult<ConfigDO> select(String dsName) {
        DbProcessResult<Object> processResult = dbManager.readACDSConfiguration(dsName);

        DbProcessResult<ConfigDO> result;
        if (processResult.success && processResult.data != null) {
            try {
                result = new DbProcessResult<ConfigDO>(JSON.parseObject(
                    processResult.data.toString(), ConfigDO.class));
            } catch (Throwable e) {
                Log.v("ConfigDAO.select", String.format(
                    "read config from db success, parse exception: %s", e.toString()));
                result = new DbProcessResult<ConfigDO>(null);
                result.success = false;
            }
        } else {
            Log.v("ConfigDAO.select",
                String.format("read config[ns:%s] from db failed, errorcode: %s, msg: %s", dsName,
                    processResult.code, processResult.msg));
            // Unlike findAll, this builds a fresh result that keeps code and msg but always has
            // null data.
            result = new DbProcessResult<ConfigDO>(false, processResult.code, processResult.msg, null);
        }
        return result;
    }

    @Override
    public DbProcessResult insert(ConfigDO configDO) {
        return saveConfig(configDO);
    }

    @Override
    public DbProcessResult update(ConfigDO configDO) {
        DbProcessResult result;
        if (configDO == null) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            result = dbManager.updateACDSConfiguration(configDO.dsName, JSON.toJSONString(configDO));
            // A failure is only logged; the manager's result is still returned, so the caller
            // decides what to do.
            if (!result.success) {
                AcdsLogger.warn("DB", "ConfigDAO.insertOrUpdate",
                    String.format(
                        "update config[ns:%s, key:%s] into db failed, errorcode: %s, msg: %s",
                        configDO.dsName, "", result.code, result.msg));
            }
        }
        return result;
    }

    @Override
    public DbProcessResult insertOrUpdate(ConfigDO configDO) {
        return saveConfig(configDO);
    }

    public DbProcessResult saveConfig(ConfigDO configDO) {
        DbProcessResult result;
        if (configDO == null) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            // Serializes the whole ConfigDO and stores it under its dsName. A failure is logged
            // and returned, not thrown.
            result = dbManager.saveACDSConfiguration(configDO.dsName, JSON.toJSONString(configDO));
            if (!result.success) {
                AcdsLogger.warn("DB", "ConfigDAO.insertOrUpdate",
                    String.format(
                        "update config[ns:%s, key:%s] into db failed, errorcode: %s, msg: %s",
                        configDO.dsName, "", result.code, result.msg));
            }
        }
        return result;
    }

    @Override
    public DbProcessResult delete(ConfigDO configDO) {
        DbProcessResult result;
        if (configDO == null) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            // Only dsName is used, so the other fields of the passed config play no part in
            // removal.
            result = dbManager.removeACDSConfiguration(configDO.dsName);
            if (!result.success) {
                Log.v("ConfigDAO.delete",
                    String.format(
                        "remove config[ns:%s, key:%s] from db failed, errorcode: %s, msg: %s",
                        configDO.dsName, "", result.code, result.msg));
            }
        }
        return result;
    }
}

/*
 * Keeps a ConcurrentHashMap of ConfigDO keyed by dsName in front of ConfigDAO. The first
 * getAllConfigs after construction or clearCache fills the map from findAll and sets loaded; later
 * reads copy from the map. Writes update the map first and then the table, so the cache can hold
 * an entry whose database write failed. updateConfigs replaces the whole set: it saves each new
 * config, then deletes the cached ones missing from the new list.
 */
package com.taobao.acds.database.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.dao.config.ConfigDAO;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置管理器，优先从缓存中读取，其次从数据库
 * 
 */
public class ConfigManager {
    /**
     * 配置缓存
     */
    public Map<String, ConfigDO> configs = new ConcurrentHashMap<String, ConfigDO>();

    /**
     * Config数据库操作接口
     */
    private ConfigDAO configDao;

    /**
     * 是否已经加载
     */
    private boolean loaded;

    public ConfigManager(ConfigDAO configDao) {
        this.configDao = configDao;
    }

    /**
     * 重新加载，先清空缓存，马上从数据库
     * 
     */
    public void reload() {
        clearCache();
        getAllConfigs();
    }

    /**
     * 清空缓存
     * 
     */
    public void clearCache() {
        configs.clear();
        loaded = false;
    }

    /**
     * 查询所有配置
     */
    public DbProcessResult<List<ConfigDO>> getAllConfigs() {
        if (!loaded) {// 未加载，立刻查询所有
            DbProcessResult<List<ConfigDO>> pr = configDao.findAll();
            // A failed load, or one with null data, returns FAIL_RESULT and leaves loaded false,
            // so the next call queries again.
            if (!pr.success || pr.data == null) {
                AcdsLogger.warn("DB","查询config数据失败，返回结果 {}",pr.toString());
				Log.v("acds", "query config failed");
                return DbProcessResult.FAIL_RESULT;
            }
            // When two rows share a dsName, the last one seen stays in the cache.
            for (ConfigDO cdo : pr.data) {
                configs.put(cdo.dsName, cdo);
            }
            loaded = true;
        }
        DbProcessResult<List<ConfigDO>> result;
        // Always returns a fresh list copy, empty when the cache is empty, so callers cannot
        // change the cache through it.
        try {
            Collection<ConfigDO> cs = null;
            if (configs.size() > 0) {
                cs = configs.values();
            }
            if (cs == null || cs.size() == 0) {
                result = new DbProcessResult<List<ConfigDO>>(new ArrayList<ConfigDO>());
            } else {
                result = new DbProcessResult<List<ConfigDO>>(new ArrayList<ConfigDO>(cs));
            }
        } catch (Exception e) {
            result = new DbProcessResult<List<ConfigDO>>(new ArrayList<ConfigDO>());
        }
        return result;
    }

    /**
     * 保存配置
     */
    public DbProcessResult saveConfig(ConfigDO cdo) {
        configs.put(cdo.dsName, cdo);
        // Chooses update or insert by whether a row with this dsName already exists.
        DbProcessResult<ConfigDO> dpr = configDao.select(cdo.dsName);
        if (dpr.success && dpr.data != null) {// 存在执行更新
            return configDao.update(cdo);
        } else {// 执行插入
            return configDao.insert(cdo);
        }
    }

    /**
     * 删除一条配置
     */
    public DbProcessResult deleteConfig(ConfigDO cdo) {
        configs.remove(cdo.dsName);
        return configDao.delete(cdo);
    }

    /**
     * 获取指定数据源的配置
     */
    public DbProcessResult<ConfigDO> getConfig(String dsName) {
        ConfigDO cdo = configs.get(dsName);
        DbProcessResult<ConfigDO> dpr;
        // On a cache miss, the result is cached only when the select succeeded and found a row.
        if (cdo == null) {// 本地缓存没有从数据库查询
            dpr = configDao.select(dsName);
            if (dpr.success && dpr.data != null) {
                configs.put(dsName, dpr.data);
            }
        } else {
            dpr = new DbProcessResult<ConfigDO>(cdo);
        }
        return dpr;
    }

    /**
     * 增量更新配置
     */
    public boolean updateConfigs(List<ConfigDO> configs) {
        if (configs != null && configs.size() > 0) {
            // Snapshot of the current cache; entries matched by dsName in the new list are struck
            // out, leaving the ones to delete. Example: cache {a,b} and new list [a,c] save a and
            // c, then delete b.
            Collection<ConfigDO> oCdos = new ArrayList<ConfigDO>(this.configs.values());
            for (ConfigDO newNdo : configs) {
                ConfigDO dbCdo = this.configs.get(newNdo.dsName);
                if (dbCdo != null) {// config表有配置，改用更新
                    oCdos.remove(dbCdo);
                }
                DbProcessResult dpr = saveConfig(newNdo);
                // Stops at the first failed save and returns false before any deletion, leaving
                // the earlier saves in place.
                if (dpr == null || !dpr.success) {
                	   AcdsMonitor.addFailTrack(AlarmType.config_update, String.valueOf(dpr.code), dpr.msg+","+JSON.toJSONString(dpr.data));
                    return false;
                }
            }
            for (ConfigDO oCdo : oCdos) {
                this.deleteConfig(oCdo);
            }
            return true;
        } else {
            // A null or empty list changes nothing, so it cannot be used to clear all configs.
            return false;
        }
    }
}

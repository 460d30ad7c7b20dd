/*
 * Keeps configurations in a concurrent in-memory map keyed by an app and environment prefix plus
 * namespace, and mirrors valid ones to files under the config content directory. loadLocalConfig
 * refills the map from disk for the namespaces an index lists and notifies ConfigCenter listeners
 * for each restored entry. The lookup methods read only the map, while cleanConfig empties both
 * the map and the files.
 */
package com.taobao.orange.cache;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.ConfigDO;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.ObjectStore;
import com.taobao.orange.util.OLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCache {
    /**
     * Keys are full prefixed names, e.g. oconfig_a1_test_ns for appKey a1, environment description
     * test and namespace ns.
     */
    private Map<String, ConfigDO> configMap = new ConcurrentHashMap<String, ConfigDO>();

    /**
     * Stores under configName exactly as given, while getConfig adds the prefix, so callers must
     * pass the prefixed key. ConcurrentHashMap rejects null keys and values with
     * NullPointerException.
     */
    public void cacheConfig(String configName, ConfigDO config) {
        OLog.i("ConfigCache", "cacheConfig", "key", configName);
        configMap.put(configName, config);
    }

    public ConfigDO getConfig(String namespace) {
        return configMap.get(getConfigPrefix() + namespace);
    }

    /**
     * Returns the live backing map, not a copy, so changes made through it affect the cache.
     */
    public Map<String, ConfigDO> getAllConfigs() {
        return configMap;
    }

    public void persistentConfig(String name, ConfigDO config) {
        // Only non-null, valid configs reach disk; anything else is logged and dropped.
        if (config != null && config.isValid()) {
            GlobalOrange.getContext();
            ObjectStore.persistentObject(config, "/orange_config_content", name);
            OLog.i("ConfigCache", "persistentConfig", "namespace", config.name);
        } else {
            OLog.e("ConfigCache", "persistentConfig invalid " + (config == null ? null : config.toString()));
        }
    }

    public static String getConfigPrefix() {
        StringBuilder builder = new StringBuilder();
        builder.append("oconfig_").append(GlobalOrange.getInstance().getAppKey()).append("_");
        builder.append(GlobalOrange.getInstance().getEnv().getDes()).append("_");
        return builder.toString();
    }

    public void loadLocalConfig(IndexDO indexDO) {
        try {
            boolean isValid = indexDO != null && indexDO.mergedNamespaces != null && !indexDO.mergedNamespaces.isEmpty();
            if (isValid) {
                String prefix = getConfigPrefix();
                // Each namespace is read from its own file named with the prefixed key. Missing
                // files are skipped silently, and invalid contents are logged and skipped.
                for (NameSpaceDO nameSpace : indexDO.mergedNamespaces) {
                    if (nameSpace != null) {
                        final String name = prefix + nameSpace.name;
                        ConfigDO config = (ConfigDO) ObjectStore.restoreObject("/orange_config_content", name);
                        if (config != null) {
                            if (config.isValid()) {
                                configMap.put(name, config);
                                // Listeners hear of each restored config as soon as it enters the
                                // map, before later namespaces load.
                                ConfigCenter.getInstance().notifyListeners(config.name, true);
                            } else {
                                OLog.e("ConfigCache", "loadLocalConfig config invalid", "config", config.toString());
                            }
                        }
                    }
                }
                if (OLog.isPrintLog(OLog.Level.I)) {
                    OLog.i("ConfigCache", "loadLocalConfig " + configMap.toString());
                }
            }else{
                OLog.i("ConfigCache", "no local config");
            }
        } catch (Exception e) {
            OLog.e("ConfigCache", "");
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION", "loadLocalConfig" + e.toString(), 0.0);
        }
    }

    public void cleanConfig(Context context) {
        try {
            OLog.i("ConfigCache", "cleanConfig");
            // Memory is cleared before disk, so a failure while deleting files leaves the map
            // already empty.
            configMap.clear();
            cleanLocalConfig(context);
        } catch (Exception e) {
            OLog.e("ConfigCache", "cleanLocalConfig", e);
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION", "cleanConfig" + e.toString(), 0.0);
        }
    }

    /**
     * Static, so the index store can wipe config files when it drops its index without needing a
     * cache instance.
     */
    public static void cleanLocalConfig(Context context) {
        try {
            OLog.i("ConfigCache", "cleanLocalConfig");
            ObjectStore.clearCacheFile("/orange_config_content");
        } catch (Exception e) {
            OLog.e("ConfigCache", "cleanLocalConfig", e);
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION", "cleanLocalConfig" + e.toString(), 0.0);
        }
    }

    public String getConfigValue(String namespaceName, String key) {
        ConfigDO configDO = getConfig(namespaceName);
        // Null when the namespace is absent or its config is invalid. getConfigMap below returns
        // the content map itself rather than a copy.
        return (configDO != null && configDO.isValid()) ? configDO.content.get(key) : null;
    }

    public Map<String, String> getConfigMap(String namespaceName) {
        ConfigDO configDO = getConfig(namespaceName);
        return (configDO != null && configDO.isValid()) ? configDO.content : null;
    }
}

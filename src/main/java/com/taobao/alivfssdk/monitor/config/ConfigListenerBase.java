package com.taobao.alivfssdk.monitor.config;

import com.taobao.android.task.Coordinator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * base class for config
 */
public abstract class ConfigListenerBase implements AVFSConfigListener {
    private final ConcurrentHashMap<String, String> configCache
            = new ConcurrentHashMap<String, String>();
    private final IAVFSConfigCenter configCenter;

    /**
     * Posts the initial config task and registers this listener
     *
     * @param configCenter config center
     */
    public ConfigListenerBase(IAVFSConfigCenter configCenter) {
        this.configCenter = configCenter;
        String name = getModuleName();
        Coordinator.postTask(new InitConfigTask(this, "initAVFSConfig-" + name));
        if (configCenter != null) {
            configCenter.registerListener(new String[]{name}, this);
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * This method call {@link #fetchConfigs()}
     *
     * @param module module name
     */
    @Override
    public void onConfigUpdate(String module) {
        Map<String, String> map = fetchConfigs();
        configCache.clear();
        if (map != null) {
            configCache.putAll(map);
        }
        applyConfigs(configCache);
    }

    /**
     * @return cached configs
     */
    public Map<String, String> getCachedConfigs() {
        return new HashMap<String, String>(configCache);
    }

    /**
     * Fetch configs for this module from config center
     *
     * @return configs for this module
     */
    public Map<String, String> fetchConfigs() {
        Map<String, String> map;
        if (configCenter == null) {
            map = new HashMap<String, String>();
        } else {
            Map<String, String> tmpMap = configCenter.getConfigs(getModuleName());
            if (tmpMap == null) {
                map = new HashMap<String, String>();
            } else {
                map = new HashMap<String, String>(tmpMap);
            }
        }

        return map;
    }

    /**
     * @return module name
     */
    public abstract String getModuleName();

    /**
     * Apply the configs of this module
     *
     * @param configs configs
     */
    public abstract void applyConfigs(Map<String, String> configs);
}

/*
 * Turns per-module clean strategies from config module "alivfs_monitor_android" into
 * AVFSCacheConfig objects and hands them to AVFSStrategyCleanCenter. ConfigListenerBase calls
 * applyConfigs with a map of module name to JSON string, and each string goes through
 * parseCleanConfig. Entries that are empty, invalid, or not "LRU" are dropped. The "unknown"
 * module is handled apart: only its monitor.limitSize is kept, in the limitSize field.
 * getLimitSize reads that field for "unknown" and asks the strategy center for every other module.
 */
package com.taobao.alivfssdk.monitor.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alivfssdk.cache.AVFSCacheConfig;
import com.taobao.alivfssdk.clean.AVFSStrategyCleanCenter;
import com.taobao.alivfssdk.utility.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Obtain config for clean-job
 *
 */
public class CleanConfig extends ConfigListenerBase {
    /**
     * The limit for the "unknown" module, which is Long.MAX_VALUE until a config sets it.
     */
    private long limitSize = Long.MAX_VALUE;

    /**
     * Constructor
     *
     * @param configCenter config-center
     */
    public CleanConfig(IAVFSConfigCenter configCenter) {
        super(configCenter);
    }

    @Override
    public String getModuleName() {
        return "alivfs_monitor_android";
    }

    /**
     * call {@link AVFSStrategyCleanCenter#addConfigs(Map)}
     *
     * @param configs configs
     */
    @Override
    public void applyConfigs(Map<String, String> configs) {
        Map<String, AVFSCacheConfig> moduleConfigMap = new HashMap<String, AVFSCacheConfig>();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            String module = entry.getKey();
            String cleanString = entry.getValue();

            // A null result leaves the module out of the map.
            AVFSCacheConfig config = parseCleanConfig(module, cleanString);
            if (config != null) {
                moduleConfigMap.put(module, config);
            }
        }

        // Runs even when the map is empty.
        AVFSStrategyCleanCenter.getInstance().addConfigs(moduleConfigMap);
    }

    /**
     * Parse single cleanConfig for the AVFS-module
     *
     * @param module      AVFS-module
     * @param cleanString for this module
     * @return cache-config
     */
    private AVFSCacheConfig parseCleanConfig(String module, String cleanString) {
        AVFSCacheConfig config = null;

        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(cleanString)) {
            Logger.w("AVFSOrangeCleanConfigCenter", module, "清理策略为空");
        } else {
            try {
                JSONObject obj = JSONObject.parseObject(cleanString);
                JSONObject monitorObj = obj.getJSONObject("monitor");
                if (monitorObj == null) {
                    Logger.w("AVFSOrangeCleanConfigCenter", module, "monitor为空");
                } else {
                    // getLong gives null when the key is absent, so the check below catches a
                    // missing limit.
                    Long sizeLimit = monitorObj.getLong("limitSize");
                    if (sizeLimit == null) {
                        Logger.w("AVFSOrangeCleanConfigCenter", module, "limitSize为空");
                    } else if (module.equals("unknown")) {
                        limitSize = sizeLimit;
                    } else {
                        String strategy = null;
                        // These stay 0 when "clean" is absent. getIntValue also gives 0 for
                        // missing keys.
                        int dismission = 0;
                        int expireDate = 0;

                        JSONObject cleanObj = obj.getJSONObject("clean");
                        if (cleanObj != null) {
                            strategy = cleanObj.getString("strategy");
                            expireDate = cleanObj.getIntValue("expireDate");
                            dismission = cleanObj.getIntValue("dismission");
                        }

                        // The match is exact and case-sensitive, and a missing "clean" object
                        // leaves strategy null, which is also rejected. For example,
                        // {"monitor":{"limitSize":1024},"clean":{"strategy":"LRU","expireDate":7}}
                        // yields limitSize 1024, expireDate 7, dismission 0.
                        if (!"LRU".equals(strategy)) {
                            Logger.w("AVFSOrangeCleanConfigCenter", module, "strategy不为LRU");
                        } else {
                            config = new AVFSCacheConfig();
                            config.limitSize = sizeLimit;
                            config.dismission = dismission;
                            config.strategy = strategy;
                            config.expireDate = expireDate;
                        }

                    }
                }
            } catch (Exception e) {
                // Bad JSON or non-numeric values end here, and the method returns null.
                Logger.w("AVFSOrangeCleanConfigCenter", e, "Fail to handle cleanString ", cleanString, " for module ", module);
            }
        }

        return config;
    }

    /**
     * @param module module-name
     * @return the limitSize of the given module
     */
    public long getLimitSize(String module) {
        long limitSize = Long.MAX_VALUE;
        if (module.equals("unknown")) {
            limitSize = this.limitSize;
        } else {
            // The returned map isn't used here. The limit comes from whatever config
            // AVFSStrategyCleanCenter already holds.
            fetchConfigs();
            AVFSCacheConfig config = AVFSStrategyCleanCenter.getInstance().getConfig(module);
            Long limitSizeObj = config.limitSize;
            // A config without limitSize falls back to Long.MAX_VALUE.
            if (limitSizeObj != null) {
                limitSize = limitSizeObj;
            }
        }
        return limitSize;
    }
}

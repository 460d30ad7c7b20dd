/*
 * Holds scan scheduling settings from config module "alivfs_config_android": an enable flag, the
 * scan period, the start delay, and the directories to watch. applyConfigs reads "enable" from the
 * "global" entry and "duration", "delay" and "monitor_dirs" from the "scan" entry, then passes the
 * flag to AVFSMonitor's setScanScheduled. A field keeps its previous value when its key is missing
 * or the JSON fails to parse. Durations are stored in seconds and the getters return milliseconds.
 */
package com.taobao.alivfssdk.monitor.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Parse scan-configs
 */
public class ScanConfig extends ConfigListenerBase {

    private boolean enabled = true;
    /**
     * In seconds: 24 * 3600 = 86400, one day, which getScanDuration returns as 86,400,000 ms.
     */
    private long scanDuration = 24 * 3600;
    /**
     * 20 seconds, returned by getScanDelay as 20000 ms.
     */
    private long scanDelay = 20;
    private final Set<File> monitorDirs = new HashSet<File>();

    /**
     * Constructor
     *
     * @param configCenter config-center
     */
    public ScanConfig(IAVFSConfigCenter configCenter) {
        super(configCenter);
    }

    /**
     * call {@link AVFSMonitor#setScanScheduled(boolean)}
     *
     * @param configs configs
     */
    @Override
    public void applyConfigs(Map<String, String> configs) {
        String globalConfig = configs.get("global");
        if (globalConfig != null) {
            // Invalid JSON gives null here and leaves enabled unchanged.
            JSONObject globalObj = parseJson(globalConfig);
            if (globalObj != null) {
                Boolean on = globalObj.getBoolean("enable");
                if (on != null) {
                    enabled = on;
                }
            }
        }

        // Read from the cached copy rather than configs. When called from onConfigUpdate, configs
        // is that same cache, so the entries match.
        String scanConfig = getCachedConfigs().get("scan");
        if (scanConfig != null) {
            JSONObject obj = parseJson(scanConfig);
            if (obj != null) {
                Long duration = obj.getLong("duration");
                if (duration != null) {
                    scanDuration = duration;
                }

                Long delay = obj.getLong("delay");
                if (delay != null) {
                    scanDelay = delay;
                }

                JSONArray monitorDirStringArray = obj.getJSONArray("monitor_dirs");
                // The set is cleared whenever "scan" parses, even without "monitor_dirs", so a
                // missing array empties it and getMonitorDirs falls back to its defaults.
                monitorDirs.clear();
                if (monitorDirStringArray != null) {
                    int len = monitorDirStringArray.size();
                    for (int i = 0; i < len; ++i) {
                        String dirString = monitorDirStringArray.getString(i);
                        // Each entry is expanded by getFullPath, and the HashSet drops duplicate
                        // paths.
                        monitorDirs.add(new File(AVFSFileUtil.getFullPath(dirString)));
                    }
                }
            }
        }

        // Called on every update, even without a "global" entry, using the current flag, which
        // starts as true.
        AVFSMonitor.getInstance().setScanScheduled(enabled);
    }

    /**
     * @return module name
     */
    @Override
    public String getModuleName() {
        return "alivfs_config_android";
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the scanDurationSeconds in millis
     */
    public long getScanDuration() {
        return scanDuration * 1000;
    }

    /**
     * @return the scanDelaySeconds in millis
     */
    public long getScanDelay() {
        return scanDelay * 1000;
    }

    /**
     * Gets the monitorDirs
     *
     * @return monitorDirs
     */
    public Collection<File> getMonitorDirs() {
        // The defaults are stored into the field itself, so they stay until a later scan config
        // clears the set.
        if (monitorDirs.isEmpty()) {
            monitorDirs.add(new File("$DATA/files/storage"));
            monitorDirs.add(new File("$DATA/files/wvapp"));
            monitorDirs.add(new File("$DATA/app_ucmsdk"));
        }
        return monitorDirs;
    }

    /**
     * parse json safely
     *
     * @param string json-string
     * @return json-object or null if parsing failed
     */
    public JSONObject parseJson(String string) {
        JSONObject json;
        try {
            // Any parse exception is caught here, so callers only need to check for null.
            json = JSONObject.parseObject(string);
        } catch (Exception e) {
            json = null;
            Logger.e("AVFSOrangeMonitorConfigCenter", e, "Failed to parse string", string);
        }
        return json;
    }
}

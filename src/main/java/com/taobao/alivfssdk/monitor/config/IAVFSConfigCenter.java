package com.taobao.alivfssdk.monitor.config;

import java.util.Map;

/**
 * Config center the monitor reads its module configs from
 */
public interface IAVFSConfigCenter {
    void registerListener(String[] modules, AVFSConfigListener listener);

    Map<String, String> getConfigs(String moduleName);
}

package com.taobao.alivfssdk.monitor.adapter.orange;

import com.taobao.alivfssdk.monitor.config.AVFSConfigListener;
import com.taobao.alivfssdk.monitor.config.IAVFSConfigCenter;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * Orange config center view to OrangeAdapter
 */
public class OrangeConfigCenter implements IAVFSConfigCenter {
    /**
     * Register config listener of module
     *
     * @param modules  modules
     * @param listener listener(client)
     */
    @Override
    public void registerListener(String[] modules, AVFSConfigListener listener) {
        OrangeConfigListener orangeListener = new OrangeConfigListener(this, listener);
        OrangeConfig.getInstance().registerListener(modules, orangeListener);
    }

    /**
     * @see IAVFSConfigCenter#getConfigs(String)
     */
    @Override
    public Map<String, String> getConfigs(String moduleName) {
        return ConfigCenter.getInstance().getConfigs(moduleName);
    }
}

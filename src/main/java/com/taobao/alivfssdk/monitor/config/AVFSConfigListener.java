package com.taobao.alivfssdk.monitor.config;

/**
 * Told when the configs of a module change in the config center
 */
public interface AVFSConfigListener {
    void onConfigUpdate(String module);
}

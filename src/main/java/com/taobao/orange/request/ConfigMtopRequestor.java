/*
 * Builds the config for a namespace name from ConfigServer.getConfig, and answers 404 when the
 * server has no content for that name.
 */
package com.taobao.orange.request;

import com.taobao.orange.model.ConfigDO;

import java.util.Map;

import servicehost.ConfigServer;

/**
 * Asks the config server for one namespace (the gateway route).
 */
public class ConfigMtopRequestor extends BaseRequestor<ConfigDO> {
    final String name;
    final String version;

    public ConfigMtopRequestor(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    ConfigDO request() {
        Map<String, String> content = ConfigServer.getConfig(name);
        if (content == null) {
            code = 404;
            message = "no namespace " + name;
            return null;
        }
        ConfigDO config = new ConfigDO();
        config.name = name;
        // The version comes from the server's current index when that index lists the name;
        // otherwise the version passed in is echoed back.
        Integer v = ConfigServer.getIndex().get(name);
        config.version = v == null ? version : String.valueOf(v);
        config.createTime = String.valueOf(System.currentTimeMillis());
        config.content = content;
        return config;
    }
}

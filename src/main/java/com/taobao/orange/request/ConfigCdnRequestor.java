/*
 * Takes the part of the url after the last '/' as the resource id, fetches that resource from
 * ConfigServer and splits the id into namespace name and version. On success code stays 0, so the
 * base class reports 200.
 */
package com.taobao.orange.request;

import com.taobao.orange.model.ConfigDO;

import java.util.Map;

import servicehost.ConfigServer;

/**
 * Reads one namespace version from the CDN: &lt;cdn&gt;/&lt;resourceId&gt;, resourceId being
 * "&lt;name&gt;-&lt;version&gt;.json". An unknown resource answers 404.
 */
public class ConfigCdnRequestor extends BaseRequestor<ConfigDO> {
    final String url;
    final String md5;

    public ConfigCdnRequestor(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    ConfigDO request() {
        String resourceId = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        Map<String, String> content = ConfigServer.getResource(resourceId);
        // Example: "home-12.json" has its last dash at 4, giving name "home" and version "12". A
        // dash at 0, no dash, or a missing ".json" suffix gives 404.
        int dash = resourceId.lastIndexOf('-');
        if (content == null || dash <= 0 || !resourceId.endsWith(".json")) {
            code = 404;
            message = "no resource " + resourceId;
            return null;
        }
        ConfigDO config = new ConfigDO();
        config.name = resourceId.substring(0, dash);
        config.version = resourceId.substring(dash + 1, resourceId.length() - ".json".length());
        config.createTime = String.valueOf(System.currentTimeMillis());
        config.content = content;
        return config;
    }
}

/*
 * Builds an IndexDO from ConfigServer's current state. Both index versions take the server's index
 * version, and each entry of the server's name-to-version map becomes a NameSpaceDO with its
 * resource id. The CDN index requestor also calls buildIndex, so both routes return the same kind
 * of index.
 */
package com.taobao.orange.request;

import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;

import java.util.Map;

import servicehost.ConfigServer;

/**
 * Asks the config server for the current index (the gateway route).
 */
public class IndexMtopRequestor extends BaseRequestor<IndexDO> {
    final String appIndexVersion;
    final String versionIndexVersion;

    public IndexMtopRequestor(String appIndexVersion, String versionIndexVersion) {
        this.appIndexVersion = appIndexVersion;
        this.versionIndexVersion = versionIndexVersion;
    }

    @Override
    IndexDO request() {
        return buildIndex();
    }

    static IndexDO buildIndex() {
        IndexDO index = new IndexDO();
        index.cdn = ConfigServer.CDN_DOMAIN;
        index.appIndexVersion = String.valueOf(ConfigServer.getIndexVersion());
        index.versionIndexVersion = index.appIndexVersion;
        index.createTime = String.valueOf(System.currentTimeMillis());
        for (Map.Entry<String, Integer> e : ConfigServer.getIndex().entrySet()) {
            NameSpaceDO ns = new NameSpaceDO();
            ns.name = e.getKey();
            // The map value becomes the version as a decimal string, so 3 becomes "3"; the same
            // number goes into resourceId.
            ns.version = String.valueOf(e.getValue());
            ns.resourceId = ConfigServer.resourceId(ns.name, e.getValue());
            ns.type = "STANDARD";
            // Every entry gets type STANDARD and loadLevel HIGH; nothing here varies these per
            // namespace.
            ns.loadLevel = "HIGH";
            index.mergedNamespaces.add(ns);
        }
        return index;
    }
}

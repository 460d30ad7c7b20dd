package com.taobao.acds.domain;

import java.util.Map;

/**
 * The data-source configurations of a config.json reply, keyed by dsName.
 */
public class DSConfig {
    public Map<String, ConfigDO> dsConfig;
}

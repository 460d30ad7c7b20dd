package com.taobao.acds.core.processors.result;

import com.taobao.acds.domain.ConfigDO;

import java.util.List;

/**
 * The data-source configuration list, with whether it came from the network and how long the local
 * check took.
 */
public class ConnectResult extends ProcessResult {
    public List<ConfigDO> configs;
    public boolean fromNetwork;
    public long checkTime;
}

package com.taobao.acds.network.protocol.down;

import java.io.Serializable;

/**
 * One change in an updateLog push: which data source, the operation and the value.
 */
public class UpdateLogItem implements Serializable {
    public String updateLogId;
    public String uniqueId;
    public String dsName;
    public String operate;
    public String value;
    public String userId;
    public long subVersion;
    public long acds_v;
    public int noack;
    public String bizParam;
    public boolean needAckNotice;
}

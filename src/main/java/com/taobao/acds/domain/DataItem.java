package com.taobao.acds.domain;

/**
 * One change pushed by the server for a data source: operation, value and version.
 */
public class DataItem {
    public String updatelogId;
    public String uniqueId;
    public String dsName;
    public String userId;
    public String operate;
    public String value;
    public String bizParam;
    public long subVersion;
    public long acds_v;
    public int noack;
    public boolean needAckNotice;

    /** The change id as a number; 0 when it is missing or not all digits. */
    public long getId() {
        return updatelogId != null && updatelogId.matches("\\d{1,18}") ? Long.parseLong(updatelogId) : 0;
    }

    @Override
    public String toString() {
        return "DataItem{updatelogId=" + updatelogId + ", dsName=" + dsName + ", userId=" + userId + ", operate=" + operate + "}";
    }
}

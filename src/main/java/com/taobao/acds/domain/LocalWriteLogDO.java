/*
 * Holds one pending local write as mutable public fields. It is the record passed to
 * LocalWriteLogDAO for insert, delete and the status and version lookups.
 */
package com.taobao.acds.domain;

/**
 * A local write waiting for the server's confirmation.
 */
public class LocalWriteLogDO {
    public String userId;
    public String dsName;
    public String key;
    public String subKey;
    public String subVersion;
    /**
     * type and status are boxed Integers and stay null until set.
     */
    public Integer type;
    public String data;
    public Integer status;

    @Override
    public String toString() {
        // data is not included in this text.
        return "LocalWriteLogDO{userId=" + userId + ", dsName=" + dsName + ", key=" + key + ", subKey=" + subKey
                + ", subVersion=" + subVersion + ", type=" + type + ", status=" + status + "}";
    }
}

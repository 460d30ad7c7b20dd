package com.taobao.acds.domain;

/**
 * Sync status of one data source for one user, with the id of the last processed command.
 */
public class DataSyncStatusDO {
    /** Status once the initial data has been stored. */
    public static final int STATUS_INITED = 1;

    public String userId;
    public String dsName;
    public int status;
    public long lstCmdId;
    public long gmtCreate;
    public long gmtModify;

    public boolean hasDataInited() {
        return status == STATUS_INITED;
    }

    @Override
    public String toString() {
        return "DataSyncStatusDO{userId=" + userId + ", dsName=" + dsName + ", status=" + status + ", lstCmdId=" + lstCmdId + "}";
    }
}

/*
 * Tracks a received DataItem while it waits to be consumed. status starts at STATUS_WAIT and moves
 * to STATUS_FINISH through setFinishStatus.
 */
package com.taobao.acds.domain;

/**
 * A received change waiting to be consumed, with its processing state.
 */
public class MessageDO {
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_FINISH = 1;

    public long updateLogId;
    public String dsName;
    public String userId;
    public DataItem dataItem;
    public String broadcast;
    /**
     * Defaults to 0, which equals STATUS_WAIT, so a new message is waiting until setFinishStatus
     * is called.
     */
    public int status;
    public int processCount;
    /**
     * Set in epoch milliseconds when the object is constructed.
     */
    public long inTime = System.currentTimeMillis();
    public long visitTime;

    /**
     * Returns the updateLogId field, not the id of dataItem.
     */
    public long getId() {
        return updateLogId;
    }

    public void setFinishStatus() {
        status = STATUS_FINISH;
    }
}

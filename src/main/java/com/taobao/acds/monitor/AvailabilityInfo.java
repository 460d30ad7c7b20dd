package com.taobao.acds.monitor;

/**
 * Timings (ms) and facts of one sync operation, committed to monitoring by AcdsMonitor.
 */
public class AvailabilityInfo {
    public String type;
    public String dsName;
    public String monitorPoint;
    public long startTime = System.currentTimeMillis();
    public long checkTime;
    public long rdbTime;
    public long wdbTime;
    public long networkTime;
    public long updateTime;
    public long delayTime;
    public long consumeTime;
    public long totalTime;
    public long dataLength;
    public long flowSave;
    public boolean hitCache;
    public boolean success;

    /** Records the time spent since startTime as the check time. */
    public void recordCheckTime() {
        checkTime = System.currentTimeMillis() - startTime;
    }
}

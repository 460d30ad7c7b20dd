/*
 * Callback contract for reporting how an image load ended: an implementer gets the load's
 * ImageStatistics on success, or the statistics and the cause on failure. The string constants
 * name timed stages, and FromType tags the image's origin with a fixed int code.
 */
package com.taobao.phenix.request;

public interface ImageFlowMonitor {
    //time
    String KEY_TOTAL_TIME = "totalTime";
    String KEY_READ_MEMORY_CACHE = "memoryLookup";
    String KEY_READ_DISK_CACHE = "cacheLookup";
    String KEY_READ_LOCAL_FILE = "localFile";
    String KEY_NETWORK_CONNECT = "connect";
    String KEY_SCHEDULE_TIME = "scheduleTime";
    String KEY_WAIT_FOR_MAIN = "waitForMain";
    String KEY_BITMAP_SCALE = "scaleTime";
    String KEY_BITMAP_DECODE = "decode";

    void onSuccess(ImageStatistics statistics);

    void onFail(ImageStatistics statistics, Throwable throwable);

    public enum FromType {
        /**
         * Each constant carries a fixed int code in value; FROM_UNKNOWN (-1) is the starting
         * origin in ImageStatistics.
         */
        FROM_UNKNOWN(-1), FROM_NETWORK(0), FROM_MEMORY_CACHE(1), FROM_DISK_CACHE(2), FROM_LARGE_SCALE(3), FROM_LOCAL_FILE(4);
        public final int value;

        FromType(int value) {
            this.value = value;
        }
    }
}

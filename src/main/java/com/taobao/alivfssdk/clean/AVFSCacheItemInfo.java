/*
 * Value object describing one cached entry for cleanup: its key, optional extend key, size on
 * disk, timestamp, flag and the number of the storage it came from. Instances are built from
 * change events and from index rows, and are read back by the cleaner to pick and remove entries.
 */
package com.taobao.alivfssdk.clean;

import android.text.TextUtils;

import com.taobao.alivfssdk.storage2.CacheUtils;

public class AVFSCacheItemInfo {
    private String key;
    private String extendKey;
    /**
     * 文件占用磁盘字节数
     */
    private long size;
    private long time;
    private int flag;
    private int source;

    /**
     * Leaves every field at its default, so key and extendKey stay null until set.
     */
    public AVFSCacheItemInfo() {
        super();
    }

    public AVFSCacheItemInfo(String key, String extendKey, long size, long time, int flag, int source) {
        this.key = key;
        // Null or empty extend keys become "" so lookups by (key, extendKey, source) match index
        // rows whose extend_key was stored as an empty string.
        if (TextUtils.isEmpty(extendKey)) {
            this.extendKey = "";
        } else {
            this.extendKey = extendKey;
        }
        this.size = size;
        this.time = time;
        this.flag = flag;
        this.source = source;

    }

    public String getKey() {
        return key;
    }

    public String getExtendKey() {
        return extendKey;
    }


    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public int getSource() {
        return source;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * CacheUtils decides from the flag whether this entry is persistent; persistent entries are
     * skipped by the expiry cleanup.
     */
    public boolean isPersist() {
        return CacheUtils.isPersist(flag);
    }

    @Override
    public String toString() {
        // The flag is not included in this text.
        return "AVFSCacheItemInfo{" + "key='" + key + '\'' + ", extend_key='" + extendKey + '\'' + ", size=" + size +
                ", time=" + time + ", source=" + source + '}';
    }

}

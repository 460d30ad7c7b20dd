/*
 * Base index record for one cached entry: its group, the type name used to pick a deserializer,
 * timestamps and flag bits; subclasses decide compression, checksum and expiry.
 */
package com.taobao.alivfssdk.storage;

public abstract class IndexItem {
    public String group;
    public String type;
    public long lastModified;
    public long expireTime;
    protected int flags;

    public abstract boolean isCompressed();

    public abstract String getChecksum();

    public abstract boolean isExpired();

    public String getGroup() {
        return group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLastModified(long newModifiedTime) {
        lastModified = newModifiedTime;
    }

    public int getFlags() {
        return flags;
    }
}

package com.taobao.alivfssdk.storage.filecache;

import com.taobao.alivfssdk.storage.IndexItem;
import com.taobao.alivfssdk.storage2.CacheUtils;

/**
 * Index row for one cached file. flags carry the encrypt setting and decide isCompressed.
 */
public class CacheItem extends IndexItem {
    public String cacheKey;
    public String fileName;
    public String md5;
    public String extendedData;

    @Override
    public boolean isCompressed() {
        return CacheUtils.needEncrypt(flags);
    }

    @Override
    public String getChecksum() {
        return md5;
    }

    /**
     * No expiry is kept for a file: expireTime holds the file's modification time, and the md5 is
     * checked on its own by isChecksumValid.
     */
    @Override
    public boolean isExpired() {
        return false;
    }

    /**
     * Replaces all flags with the given value.
     */
    public void setEncrypt(int encry) {
        this.flags = encry;
    }
}

package com.taobao.alivfssdk.storage.filecache;

import android.text.TextUtils;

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

    @Override
    public boolean isExpired() {
        return md5 != null && !TextUtils.isEmpty(md5);
    }

    /**
     * Replaces all flags with the given value.
     */
    public void setEncrypt(int encry) {
        this.flags = encry;
    }
}

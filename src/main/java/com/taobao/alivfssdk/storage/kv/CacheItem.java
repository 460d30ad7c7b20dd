/*
 * Key-value cache entry whose whole value lives in memory as data; the value is filled through a
 * CacheOutputStream and marked for encryption by setEncryptType.
 */
package com.taobao.alivfssdk.storage.kv;

import android.text.TextUtils;

import com.taobao.alivfssdk.storage.IndexItem;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.OutputStream;

public class CacheItem extends IndexItem {
    public byte[] data;

    public boolean encrypted;

    public String extendedData;

    public OutputStream openOutputStream() {
        return new CacheOutputStream(this);
    }

    @Override
    public boolean isCompressed() {
        // Reports the encryption flag.
        return encrypted;
    }

    @Override
    public String getChecksum() {
        return null;
    }

    @Override
    public boolean isExpired() {
        // getChecksum returns null and TextUtils.isEmpty(null) is true, so this always returns
        // false.
        return !TextUtils.isEmpty(getChecksum());
    }

    public void setStoredString(String str) {
        // intentionally empty
    }

    /**
     * The encrypted flag derived here decides whether KvCacheStorage puts the value in the
     * encrypted database.
     */
    public void setEncryptType(int encryptType) {
        flags = encryptType;
        this.encrypted = CacheUtils.needEncrypt(flags);
    }
}

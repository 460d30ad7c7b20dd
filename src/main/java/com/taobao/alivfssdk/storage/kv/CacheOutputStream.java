/*
 * Buffers writes in memory and, on each flush, copies all bytes written so far into the owning
 * item's data.
 */
package com.taobao.alivfssdk.storage.kv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class CacheOutputStream extends ByteArrayOutputStream {

    final CacheItem cacheItem;

    CacheOutputStream(CacheItem cacheItem) {
        this.cacheItem = cacheItem;
    }

    @Override
    public void flush() throws IOException {
        super.flush();
        cacheItem.data = toByteArray();
    }
}
